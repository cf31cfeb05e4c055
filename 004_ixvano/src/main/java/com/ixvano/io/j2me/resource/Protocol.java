package com.ixvano.io.j2me.resource;

/**
 * The resource: scheme, which reads a resource of the application's JAR by "resource:///name".
 */
public class Protocol {

  /**
   * @throws IllegalArgumentException if the URL does not name a resource as "resource:///name".
   */
  public static void checkUrl(String url) {
    if (!url.toLowerCase().startsWith("resource:///") || url.length() == "resource:///".length()) {
      throw new IllegalArgumentException("Invalid resource URL: " + url);
    }
  }
}
