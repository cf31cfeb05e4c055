/*
 * Node of the tag tree that HTMLLayout builds, with a parent link, tag, child Vector, and width,
 * height and depth.
 */
package com.ixvano.ui;

import java.util.Vector;

class HTMLElements {
    HTMLElements parent;
    Vector elements;
    String tag;
    int width;
    int height;
    int depth;

    HTMLElements( HTMLElements p,  String tag ){
    }

    void add( Object o ){
    }

}
