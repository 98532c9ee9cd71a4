/*
 * Plain record for one attachment, filled in by the attach tasks and read by the adapter and the
 * dialogs.
 */
package com.elmetix.notefier;

class Attachment {

    String fileName;
    String noteKey;
    String owner;
    String title;
    String size;

}
