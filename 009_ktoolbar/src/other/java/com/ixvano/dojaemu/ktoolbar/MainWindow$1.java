/*
 * Declares an empty class in this package, with no fields, constructors or methods.
 */
package com.ixvano.dojaemu.ktoolbar;

class MainWindow$1 {
}
