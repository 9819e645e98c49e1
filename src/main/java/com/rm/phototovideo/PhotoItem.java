/*
 * Mutable record of one image path, its selection flag and a date value.
 */
package com.rm.phototovideo;

public class PhotoItem {
    public String   path;
    public boolean  selected = false;
    public long     dateAdded = 0;
    
    
}
