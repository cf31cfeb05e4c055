package com.ixvano.io.j2me.resource;

/**
 * The resource: scheme.
 */
public class Protocol {

  public static void checkUrl(String url) {
  }
}
