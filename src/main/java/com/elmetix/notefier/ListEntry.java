package com.elmetix.notefier;

class ListEntry extends AlarmItem{

    int type;  // 1 note, 2 file
    AlarmItem note;
    Attachment attachment;

    ListEntry(AlarmItem n) {
        type = 1;
        note = n;
    }

    ListEntry(Attachment a) {
        type = 2;
        attachment = a;
    }

}
