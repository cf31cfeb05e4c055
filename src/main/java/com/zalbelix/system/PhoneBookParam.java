/*
 * Mutable parameter bundle describing a phone book entry: name, kana, phone numbers, mail
 * addresses, group and location. Every public constructor ends in the private seven-argument one,
 * which discards its arguments. The getters return null or 0 whatever setters or constructors
 * received, so values set here cannot be read back.
 */
package com.zalbelix.system;

import com.zalbelix.device.location.Location;

public final class PhoneBookParam implements PhoneBookConstants {
    /**
     * The only constructor with a body; every other constructor reaches it, with all-null and zero
     * arguments.
     */
    private PhoneBookParam(String name, String kana, String[] phoneNumbers, String[] mailAddresses, int groupId, int location, String groupName){
    }

    public PhoneBookParam(){
        // The literal 0 is an int, so this call resolves to the int-location constructor, not the
        // groupName one.
        this(null, null, null, null, 0);
    }

    public PhoneBookParam(String name, String kana, String[] phoneNumbers, String[] mailAddresses, String groupName){
        // Name, kana, numbers, addresses and groupName are ignored; nulls and zeros go to the
        // private constructor.
        this(null, null, null, null, 0, 0, null);
    }

    public PhoneBookParam(String name, String kana, String[] phoneNumbers, String[] mailAddresses, int location){
        this(null, null, null, null, 0, 0, null);
    }

    public String getName(){
        return null;
    }

    public void setName(String name){
    }

    /**
     * The indexed name and kana accessors return null for any index, including negative ones.
     */
    public String getName(int index){
        return null;
    }

    public void setName(int index, String name){
    }

    public String getKana(){
        return null;
    }

    public void setKana(String kana){
    }

    public String getKana(int index){
        return null;
    }

    public void setKana(int index, String kana){
    }

    public String[] getPhoneNumbers(){
        return null;
    }

    public String getPhoneNumber(int index){
        return null;
    }

    public void setPhoneNumbers(String[] phoneNumbers){
    }

    public void addPhoneNumber(String phoneNumber){
    }

    public String[] getMailAddresses(){
        return null;
    }

    public String getMailAddress(int index){
        return null;
    }

    public void setMailAddresses(String[] mailAddresses){
    }

    public void addMailAddress(String mailAddress){
    }

    public int getGroupId(){
        return 0;
    }

    public void setGroupId(int groupId){
    }

    public String getGroupName(){
        return null;
    }

    public void setGroupName(String groupName){
    }

    public void setLocation(Location location){
    }

    public Location getLocation(){
        return null;
    }
}
