/*
 * Checked IOException subtype whose no-argument constructor passes null to the String form.
 */
package com.zalbelix.fs;

import java.io.IOException;

public class MediaNotFoundException extends IOException{
    public MediaNotFoundException(){
        this(null);

    }
    public MediaNotFoundException(String message){

    }

}
