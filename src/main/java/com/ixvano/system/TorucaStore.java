/*
 * selectEntry, getEntry and findByHostAndIpid return null, and addEntry and getRemainingBytes
 * return 0. The only constructor is private and declares StoreException, so no outside code
 * creates instances.
 */
package com.ixvano.system;

public final class TorucaStore {
 public static TorucaStore selectEntry() throws InterruptedOperationException {
  return null;
 }
 
 public static TorucaStore getEntry(int id) throws StoreException {
  return null;
 }
 
 public static int[] findByHostAndIpid(String host, String ipid) throws InterruptedOperationException {
  return null;
 }
 
 public static int addEntry(Toruca toruca) throws InterruptedOperationException {
  return 0;
 }
 
 public int getId() {
  return 0;
 }
 
 public Toruca getToruca() {
  return null;
 }
 
 public static int getRemainingBytes(Toruca toruca) {
  return 0;
 }
 
 private TorucaStore(int id) throws StoreException { }
}
