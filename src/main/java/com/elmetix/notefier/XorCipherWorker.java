/*
 * XOR-transforms strings and files with bytes derived from an array of master keys. Each entry
 * method stores the mode, input and keys in fields, starts a new thread on run(), and loops until
 * that thread ends, so the call is synchronous. run dispatches on mode to a private worker; string
 * results come back through result. Every worker derives key bytes, rotates them by half, and XORs
 * each data byte with each rotated byte; text passes through UTF8 bytes and Base64. The fields are
 * per call, so one instance must not serve two callers at once.
 */
package com.elmetix.notefier;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

class XorCipherWorker implements Runnable {

    /*
    Modes -
    1    ->    Encrypting file
    2    ->    Decrypting file
    3    ->    Encrypting text
    4    ->    Decrypting text
    */

    private int mode;
    /**
     * Source path in modes 1 and 2; the text itself in modes 3 and 4.
     */
    private String input;
    private String outputPath;
    /**
     * Output of modes 3 and 4; it is set to null when run catches an exception.
     */
    String  result;
    private String[] keys;
    private String charset;
    /**
     * Key length in bits; deriveKeyBytes builds keySize/8 characters, or 128 when keySize is 0 or
     * less.
     */
    private int keySize;
    private Thread thread;

    XorCipherWorker() {
        charset = "UTF8";
        keySize = 0;
        mode = 0;
    }

    XorCipherWorker(int bits) {
        charset = "UTF8";
        keySize = bits;
        mode = 0;
    }

    /**
     * Rotates left by d, one position per pass, e.g. [1,2,3,4] with d 1 gives [2,3,4,1]; d of 0
     * returns arr itself.
     */
    private byte[] rotateBytes(byte[] arr,int d) {

        for (int i=0; i < d; i++) {
            byte[] temp = new byte[arr.length];
            System.arraycopy(arr,1,temp,0,arr.length-1);
            temp[temp.length-1] = arr[0];
            arr=temp;
        }
        return arr;

    }

    private byte[] deriveKeyBytes(String[] masterKeys) throws UnsupportedEncodingException {

        StringBuffer tempKey = new StringBuffer("");                   // concatenate all master keys
        for (String masterKey : masterKeys)
            tempKey = tempKey.append(masterKey);

        StringBuffer secretKey = new StringBuffer("");                 // Inflating secret to the key size
        char swapper;
        int max;
        if (keySize > 0) {
            // E.g. 256 bits, as the attach tasks pass, gives 32 key characters.
            max = keySize / 8;
        } else { max = 128; }                                          // default key size

        for (int j=0; j < max; j++) {
            swapper = ' ';
            for (int k=0; k < tempKey.length(); k++) {
                // Each value is c ^ (c % (k+j+1)), e.g. 'a' (97) at k 1, j 0 gives 97 ^ 1 = 96.
                swapper = (char) (((int) tempKey.charAt(k)) ^ (((int) tempKey.charAt(k)) % (k+j+1)));
            }
            secretKey = secretKey.append(swapper);
        }

        // UTF8 encodes characters at or above 128 as two or more bytes, so the key can exceed max
        // bytes.
        return (secretKey.toString()).getBytes(charset);

    }

    private String encryptString(String rawString, String[] masterKeys) throws UnsupportedEncodingException {

        // getting secret
        byte[] secret = deriveKeyBytes(masterKeys);

        // individual secret bytes overlap
        byte[] overlap = rotateBytes(secret,secret.length/2);

        // overlapping
        byte[] toEncrypt = rawString.getBytes(charset);
        byte[] result = new byte[toEncrypt.length];
        // XORing with each overlap byte in turn equals one XOR with their combined value, so
        // running the same loop again restores the input.
        for (int i = 0; i < toEncrypt.length; i++) {
            result[i] = toEncrypt[i];
            for (int j = 0; j < overlap.length; j++) {
                result[i] ^= overlap[j];
            }
        }

        // The URL_SAFE flag uses '-' and '_' for '+' and '/'; decryptString decodes with the same
        // flag.
        return Base64.encodeToString(result,Base64.URL_SAFE);

    }

    /**
     * Applies the same transform as encryptString to a file in 1024-byte chunks, with no Base64;
     * the output file is created or overwritten.
     */
    private void encryptFileStreams(String inPath,String outPath, String[] masterKeys) throws IOException {

        // getting secret
        byte[] secret = deriveKeyBytes(masterKeys);

        // individual secret bytes overlap
        byte[] overlap = rotateBytes(secret,secret.length/2);

        // overlapping
        File inputFile = new File(inPath);
        File outputFile = new File(outPath);
        FileInputStream fis = new FileInputStream(inputFile);
        FileOutputStream fos = new FileOutputStream(outputFile);

        int read = 0;
        byte[] buffer = new byte[1024];
        BufferedInputStream bis = new BufferedInputStream(fis,1024);
        BufferedOutputStream bos = new BufferedOutputStream(fos,1024);

        try {
            // read is -1 at end of stream, and only the first read bytes are transformed and
            // written, so a short final chunk writes no leftover bytes.
            while ((read = bis.read(buffer)) > 0) {
                for (int i=0; i < read; i++) {
                    for (int j=0; j < overlap.length; j++) {
                        buffer[i]^= overlap[j];
                    }
                }
                bos.write(buffer,0,read);
            }
        } finally {
            // Closing in finally releases both files even when a read or write throws, and closing
            // the buffered output flushes it.
            bis.close();
            fis.close();
            bos.close();
            fos.close();
        }

    }

    /**
     * Reverses encryptString: it Base64-decodes, then applies the identical XOR loop.
     */
    private String decryptString(String encrypted,String[] masterKeys) throws UnsupportedEncodingException {

        // getting secret
        byte[] secret = deriveKeyBytes(masterKeys);

        // individual secret bytes overlap
        byte[] overlap = rotateBytes(secret,secret.length/2);

        // overlapping
        byte[] decoded = Base64.decode(encrypted,Base64.URL_SAFE);
        byte[] result = new byte[decoded.length];
        for (int i = 0; i < decoded.length; i++) {
            result[i] = decoded[i];
            for (int j = 0; j < overlap.length; j++) {
                result[i] ^= overlap[j];
            }
        }

        return new String(result);

    }

    /**
     * Mirrors encryptFileStreams step for step, since the XOR step undoes itself.
     */
    private void decryptFileStreams(String inPath,String outPath, String[] masterKeys) throws IOException {

        // getting secret
        byte[] secret = deriveKeyBytes(masterKeys);

        // individual secret bytes overlap
        byte[] overlap = rotateBytes(secret,secret.length/2);

        // overlapping
        File inputFile = new File(inPath);
        File outputFile = new File(outPath);
        FileInputStream fis = new FileInputStream(inputFile);
        FileOutputStream fos = new FileOutputStream(outputFile);

        int read = 0;
        byte[] buffer = new byte[1024];
        BufferedInputStream bis = new BufferedInputStream(fis,1024);
        BufferedOutputStream bos = new BufferedOutputStream(fos,1024);

        try {
            while ((read = bis.read(buffer)) > 0) {
                for (int i=0; i < read; i++) {
                    for (int j=0; j < overlap.length; j++) {
                        buffer[i]^= overlap[j];
                    }
                }
                bos.write(buffer,0,read);
            }
        } finally {
            bis.close();
            fis.close();
            bos.close();
            fos.close();
        }

    }


    String encrypt(String in, String[] masterKeys) {

        try {
            // A null in throws NullPointerException here, and the catch returns null before any
            // thread starts.
            in.length();     // null input -> return null
        } catch (Exception e) {
            return null;
        }

        mode = 3;
        input = in;
        this.keys = masterKeys;
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        // Waits until run has finished, so result holds this call's output.
        while (thread.isAlive()){}
        return result;

    }

    /**
     * IO errors are caught inside run, so a failed write does not reach the caller's catch block.
     */
    void encryptFile(String in, String out, String[] masterKeys) {

        mode = 1;
        input = in;
        outputPath = out;
        keys = masterKeys;
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        while (thread.isAlive()){}

    }

    String decrypt(String in, String[] masterKeys) {

        try {
            in.length();     // null input -> return null
        } catch (Exception e) {
            return null;
        }

        mode = 4;
        input = in;
        keys = masterKeys;
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        while (thread.isAlive()){}
        return result;

    }

    void decryptFile(String in, String out, String[] masterKeys) {

        mode = 2;
        input = in;
        outputPath = out;
        keys = masterKeys;
        thread = new Thread(this);
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        while (thread.isAlive()){}

    }

    @Override
    public void run() {

        try {

            // Both constructors set mode 0, which matches no case, so run does nothing until an
            // entry method sets a mode.
            switch (mode) {
                case 1:
                    encryptFileStreams(input, outputPath, keys);
                    break;
                case 2:
                    decryptFileStreams(input, outputPath, keys);
                    break;
                case 3:
                    result = encryptString(input, keys);
                    break;
                case 4:
                    result = decryptString(input, keys);
                    break;
            }

        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }

    }


}
