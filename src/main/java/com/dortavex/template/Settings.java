package com.dortavex.template;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string per key, each in a record store of that name.
 */
public final class Settings {

    public static void save(String key, String value) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(key, true);
        try {
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    // Gives "" when nothing is stored under the key.
    public static String load(String key) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(key, true);
        try {
            if (store.getNumRecords() == 0) {
                return "";
            }
            return new String(store.getRecord(1));
        } finally {
            store.closeRecordStore();
        }
    }
}
