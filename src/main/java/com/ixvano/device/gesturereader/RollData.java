/*
 * Declares an empty public class whose only constructor is the implicit no-argument one.
 */
package com.ixvano.device.gesturereader;

public class RollData {
}
