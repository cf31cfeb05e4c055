/*
 * Holds one entry's name, phone and email with their index positions; new slots start with null
 * strings and -1 indices.
 */
package com.norvafen.jam;

class PageSlot {

    int emailIndex;
    int telIndex;
    int nameIndex;
    String email;
    String tel;
    String name;
    private final AddressBookDialog dialog;

    PageSlot(AddressBookDialog addressbookdialog) {
        super();
        this.dialog = addressbookdialog;
        name = null;
        tel = null;
        email = null;
        nameIndex = -1;
        telIndex = -1;
        emailIndex = -1;
    }
}
