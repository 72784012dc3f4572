/*
 * Loads bitmaps from app resources by id and caches them as soft references, so the collector may
 * free them under memory pressure and a later request decodes them again. Cleared references
 * arrive on q, and each insertion first drains q to drop their map entries. Every public loader
 * looks up the id, discards a cleared or recycled entry, decodes on a miss and stores the result;
 * they differ only in how they decode. One shared instance is created on the first getInstance
 * call.
 */
package com.jalnotia.expert.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class BitmapCache {    
       
    static private BitmapCache cache;    
    /**
     * Keyed by resource id only, so all three loaders share one entry per id and return whichever
     * bitmap was stored first, whatever scale or decoding produced it.
     */
    private Hashtable<Integer, MySoftRef> hashRefs;    
    private ReferenceQueue<Bitmap> q;   
   
    /**
     * Keeps its map key because a reference taken off the queue no longer yields its bitmap, and
     * the key is the only way back to its entry.
     */
    private class MySoftRef extends SoftReference<Bitmap> {    
        private Integer _key = 0;    
   
        public MySoftRef(Bitmap bmp, ReferenceQueue<Bitmap> q, int key) {    
            super(bmp, q);   
            _key = key;   
        }    
    }    
   
    private BitmapCache() {    
        hashRefs = new Hashtable<Integer, MySoftRef>();   
        q = new ReferenceQueue<Bitmap>();   
    }    
   
    public static BitmapCache getInstance() {    
        if (cache == null) {    
            cache = new BitmapCache();    
        }    
        return cache;    
    }    
    /**
     * A null bmp is stored too; its reference yields null, so the next lookup decodes again.
     */
    private void addCacheBitmap(Bitmap bmp, Integer key) {    
    	
    	 cleanCache();  
    	MySoftRef ref = new MySoftRef(bmp, q, key);
        hashRefs.put(key, ref);  
    }
    
    private Bitmap getThumbnail(int resid,float scale,Context sContext) {   
        Bitmap bitmap = null;   
        if (resid != 0) {   
            try {   
                BitmapFactory.Options options = new BitmapFactory.Options();   
                options.inJustDecodeBounds = true;   
                InputStream is = sContext.getResources().openRawResource(resid);
                bitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();
                // The sample size is the height divided by scale, truncated. An 800-pixel-high
                // image with scale 200 gives 4, a quarter of each side; a 150-pixel image gives 0,
                // which is raised to 1.
                int be = (int) (options.outHeight / scale);   
                if (be <= 0)   
                    be = 1;   
                options.inSampleSize = be;   
                options.inJustDecodeBounds = false;   
                is = sContext.getResources().openRawResource(resid);
                // The stream is reopened because the bounds-only pass has already consumed the
                // first one.
                bitmap = BitmapFactory.decodeStream(is, null, options);
                is.close();
            } catch (IOException e) {
                Log.e("error", e.getMessage(), e);
            } catch (OutOfMemoryError e) {   
                // After running out of memory, this requests a collection and, by reflection, a
                // finalization run, then returns null; reflection failures are only logged.
                System.gc();   
                try {   
                    Method m = Runtime.class.getDeclaredMethod("runFinalization", boolean.class);   
                    m.setAccessible(true);   
                    m.invoke(Runtime.getRuntime(), true);   
                } catch (SecurityException e1) {   
                	 Log.e("error", e1.getMessage(), e1);
                } catch (NoSuchMethodException e1) {   
                	 Log.e("error", e1.getMessage(), e1);
                } catch (IllegalArgumentException e1) {   
                	 Log.e("error", e1.getMessage(), e1);
                } catch (IllegalAccessException e1) {   
                	 Log.e("error", e1.getMessage(), e1);
                } catch (InvocationTargetException e1) {   
                	 Log.e("error", e1.getMessage(), e1);
                }   
   
            }   
        }   
   
        return bitmap;   
    }   
    
    public Bitmap getBitmap(int resid,float scale,Context context) {   
    	
    	  Bitmap bmp=null;    
          if(hashRefs.containsKey(resid))    
          {   
        	  MySoftRef ref = hashRefs.get(resid);    
	          bmp = ref.get();  
	         // A recycled bitmap cannot be drawn, so its entry is dropped and the bitmap is
	         // decoded again below.
	         if(bmp!=null &&bmp.isRecycled ())
	         {   
	        	 bmp=null;  
	        	 hashRefs.remove(ref._key);
	         }
          }   
   
          if(bmp == null)    
          {   
                try {
                	   bmp=getThumbnail(resid,scale,context);  
				} catch (OutOfMemoryError e) { 
					// Clears every entry and continues with bmp null, which is then stored and
					// returned.
					clearCache();  
	              }  
	
				 addCacheBitmap(bmp, resid);  
          }   
          
          return bmp;  
    }   
    /**
     * Decodes the whole stream without options, so neither sampling nor density scaling applies;
     * returns null if reading fails.
     */
    public Bitmap getRawBitmap(int resid,Context context) {   
    	
  	  Bitmap bmp=null;    
        if(hashRefs.containsKey(resid))    
        {   
      	  MySoftRef ref = hashRefs.get(resid);    
	          bmp = ref.get();  
	         if(bmp!=null &&bmp.isRecycled ())
	         {   
	        	 bmp=null;  
	        	 hashRefs.remove(ref._key);
	         }
        }   
 
        if(bmp == null)    
        {   
              try {
            	   InputStream is = context.getResources().openRawResource(resid);
            	   bmp=BitmapFactory.decodeStream(is);
            	   is.close();
				} catch (IOException e) {
					Log.e("error", e.getMessage(), e);
				} catch (OutOfMemoryError e) { 
					clearCache();  
	              }  
	
				 addCacheBitmap(bmp, resid);  
        }   
        
        return bmp;  
  }  
    public Bitmap getBitmap(int resid,Context context) {   
    	
  	  Bitmap bmp=null;    
        if(hashRefs.containsKey(resid))    
        {   
      	  MySoftRef ref = hashRefs.get(resid);    
	          bmp = ref.get();  
	         if(bmp!=null &&bmp.isRecycled ())
	         {   
	        	 bmp=null;  
	        	 hashRefs.remove(ref._key);
	         }
        }   
 
        if(bmp == null)    
        {   
              try {
            	   // Unlike the stream decode in getRawBitmap, decodeResource scales the bitmap
            	   // for the density of the resource's folder.
            	   bmp=BitmapFactory.decodeResource(context.getResources(), resid); 
				} catch (OutOfMemoryError e) { 
					clearCache();  
	              }  
	
				 addCacheBitmap(bmp, resid);  
        }   
        
        return bmp;  
  }  
    /**
     * Removes the entry of each reference the collector has cleared and queued.
     */
    private void cleanCache() {    
     
	  MySoftRef ref = null;    
     
          while ((ref = (MySoftRef) q.poll()) != null) {    
                 hashRefs.remove(ref._key);    
           }    
    }    
   
    /**
     * Bitmaps still held by callers are neither freed nor recycled here.
     */
    public void clearCache() {    
        cleanCache();    
        hashRefs.clear();    
        
    }    
   
   
 }
