/*
 * Holds one list row that is either a Note (type 1) or an Attachment (type 2); the constructor
 * that is called decides type.
 */
package com.elmetix.notefier;

class ListEntry extends Note{

    int type;  // 1 note, 2 file
    Note note;
    Attachment attachment;

    ListEntry(Note n) {
        type = 1;
        note = n;
    }

    ListEntry(Attachment a) {
        type = 2;
        attachment = a;
    }

}
