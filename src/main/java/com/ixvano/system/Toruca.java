/*
 * Holds a card's version, type, URL, three data strings, category, body and key-value properties
 * through setter and getter pairs. It also offers read-only ids and an expiration date. Setters
 * have empty bodies, and getters return null or 0. The package-private int constructor is the only
 * one declaring StoreException and can be called from TorucaStore in the same package.
 */
package com.ixvano.system;

import java.util.Date;

public class Toruca {
 public static final String TYPE_CARD = "card";
 public static final String TYPE_SNIP = "snip";
 
 public Toruca() { }
 
 public Toruca(byte[] category) { }
 
 public void setVersion(byte[] version) { }
 
 public byte[] getVersion() {
  return null;
 }
 
 public void setType(String type) { }
 
 public String getType() {
  return null;
 }
 
 public void setURL(String url) { }
 
 public String getURL() {
  return null;
 }
 
 public void setData1(String data1) { }
 
 public String getData1() {
  return null;
 }
 
 public void setData2(String data2) { }
 
 public String getData2() {
  return null;
 }
 
 public void setData3(String data3) { }
 
 public String getData3() {
  return null;
 }
 
 /**
  * Only the category accessors are synchronized, and they lock on this instance.
  */
 public synchronized void setCategory(byte[] category) { }
 
 public synchronized byte[] getCategory() {
  return null;
 }
 
 public void setBody(byte[] body) { }
 
 public byte[] getBody() {
  return null;
 }
 
 Toruca(int nativeId) throws StoreException { }
 
 public String getIPID() {
  return null;
 }
 
 public int getColorID() {
  return 0;
 }
 
 public String getSortID() {
  return null;
 }
 
 public int getRedistributionID() {
  return 0;
 }
 
 public Date getExpirationDate() {
  return null;
 }
 
 public void setProperty(String key, String value) { }
 
 public String getProperty(String key) {
  return null;
 }
}
