/*
 * The package-private class ContentData, which declares no fields or methods.
 */
package com.zalbelix.media.avcontent;

class ContentData {
}
