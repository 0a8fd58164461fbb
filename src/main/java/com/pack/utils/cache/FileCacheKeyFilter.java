/*
 * Decides which cache files match a key pattern. A leading "^" anchors the pattern to the start of
 * the file name and a trailing "^" anchors it to the end. A blank pattern, "^" or "*" matches
 * every file except ".signature".
 */
package com.pack.utils.cache;

import com.cyvitia.common.client.utils.GF;

import java.io.File;
import java.io.FilenameFilter;

public class FileCacheKeyFilter implements FilenameFilter {

    public FileCacheKeyFilter(String keyPattern_) {
        if (!GF.isBlank(keyPattern_)) {
            if (( keyPattern_.compareTo("^") == 0 ) || ( keyPattern_.compareTo("*") == 0 ) ){
                this.keyPattern = null;
            } else {
                // For "^AB^", startsWith and endsWith are both true, and stripping the markers
                // leaves keyPattern "AB".
                if (keyPattern_.startsWith("^")) {
                    this.startsWith = true;
                    this.keyPattern = keyPattern_.substring(1);
                } else {
                    this.startsWith = false;
                    this.keyPattern = keyPattern_;
                }
                if (keyPattern_.endsWith("^")) {
                    this.endsWith = true;
                    this.keyPattern = this.keyPattern.substring(0,this.keyPattern.length()-1);
                } else {
                    this.endsWith = false;
                }
            }
        } else {
            this.keyPattern = null;
        }
    }

    public boolean accept( File dir, String fileName ) {
        if (fileName.compareTo(".signature") == 0){
            return false;
        }
        if ( this.keyPattern == null) return true;
        // The pattern is upper-cased before the search, but the file name is not. With "^AB",
        // "ABC" has index 0 and is accepted, while "XAB" is rejected. With "AB^", "XAB" has index
        // 1, which equals 3 minus 2, so it is accepted.
        int index_=fileName.indexOf( this.keyPattern.toUpperCase());
        if (index_< 0) return false;
        if ( ( this.startsWith == true) && (index_ != 0) )  {
            return false;    
        }
        if ( ( this.endsWith == true) && ( index_ != (fileName.length() - this.keyPattern.length() ) )) {
            return false; 
        }
        return true;
    }

    private String keyPattern=null;
    private boolean startsWith = false;
    private boolean endsWith = false;

}
