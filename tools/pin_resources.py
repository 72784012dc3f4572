#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that aapt gives each resource that res/
defines and R.java names the number R.java holds. Run it after adding or removing a resource."""
import os
import re
import xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(ROOT, 'src/main/res')
R_JAVA = os.path.join(ROOT, 'src/main/java/com/jalnotia/expert/R.java')
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array'}
GENERATED = ('public.xml', 'ids.xml')

ids = {}
kind = None
for line in open(R_JAVA, encoding='utf-8'):
    m = re.search(r'static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'static final int (\w+) = (0x7f[0-9a-fA-F]+);', line)
    if m:
        ids[(kind, m.group(1))] = m.group(2)

defined = set()
layout_ids = set()
for folder in sorted(os.listdir(RES)):
    base = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        if base == 'values':
            if name in GENERATED:
                continue
            for el in ET.parse(path).getroot():
                if el.tag == 'item' and el.get('type'):
                    defined.add((el.get('type'), el.get('name')))
                elif el.tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[el.tag], el.get('name')))
        else:
            defined.add((base, name.split('.')[0]))
            if name.endswith('.xml'):
                layout_ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))

for name in layout_ids:
    defined.add(('id', name))
with open(os.path.join(RES, 'values/ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(n for n in layout_ids if ('id', n) in ids):
        out.write('    <item type="id" name="%s"/>\n' % name)
    out.write('</resources>\n')
with open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name) in sorted(defined):
        if (kind, name) in ids:
            out.write('    <public type="%s" name="%s" id="%s"/>\n' % (kind, name, ids[(kind, name)]))
    out.write('</resources>\n')
missing = sorted('%s/%s' % k for k in defined if k not in ids and k[0] != 'id')
if missing:
    print('defined in res/ but not in R.java: ' + ', '.join(missing))
