package com.norvafen.jam;

class PageSlot {

    int id;
    int type;
    int position;
    String label;
    String title;
    String url;
    private final AddressBookDialog dialog;

    PageSlot(AddressBookDialog addressbookdialog) {
        super();
        this.dialog = addressbookdialog;
        url = null;
        title = null;
        label = null;
        // -1 and null mark fields that have not been assigned yet.
        position = -1;
        type = -1;
        id = -1;
    }
}
