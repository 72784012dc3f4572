/*
 * Abstract base for paged response payloads, each holding a next-page number and the item list for
 * one page.
 */
package com.jalnotia.expert.response;

import java.util.ArrayList;

/**
 * Description:封把所有json数据的一些公用内容抽取
 */
public abstract class BasePageData<T> {
    public abstract int getNextpage();

    public abstract void setNextpage(int nextpage);

    public abstract ArrayList<T> getList();

    public abstract void setList(ArrayList<T> list);
}
