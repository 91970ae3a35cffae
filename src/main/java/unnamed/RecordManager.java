package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * Handles saving and loading of data from RMS
 */

public final class RecordManager {
    /**
     * Writes the data to rms
     * @param name the record name
     * @param data the data to save
     */
    
    public static void writeRMS(String name, String[] data) {
        try {
            try {
                // Deleting first makes the new data replace every old record. Failure here, such
                // as a missing store, is only logged.
                RecordStore.deleteRecordStore(name);
            } catch (Exception e) {
                System.out.println("Error in RecordManager.writeRMS(), while deleteRecordStore :- "+e);
            }
            RecordStore r = RecordStore.openRecordStore(name, true);
            try {
                for (int i = 0; i < data.length; i++) {
                    // Uses the platform default encoding, as the reader does. A null element
                    // throws and ends the write.
                    byte[] b = data[i].getBytes();
                    r.addRecord(b, 0, b.length);
                }
            } finally {
                r.closeRecordStore();
            }
        } catch (Exception e) {
            // Failures are logged, not thrown. A failure after the delete can leave the store
            // missing or partial.
            System.out.println("Error in RecordManager.writeRMS() :- "+e);
        }
    }
    
    /**
     * Loads the requested data from the rms
     * @param name The record to read
     * @return String array containing the records read
     */
    
    public static String[] readRMS(String name) {
        return readRecords(name);
    }
    
    /**
     * Returns null if the store is missing or any read fails, and an empty array for an empty
     * store. Record IDs 1..n are assumed contiguous, which holds because the writer recreates the
     * store and only adds records.
     */
    private static String[] readRecords(String name) {
        String[] ret = null;
        Vector data = new Vector();
        try {
            RecordStore rs = RecordStore.openRecordStore(name, false);
            
            for (int i = 0; i < rs.getNumRecords(); i++) {
                // The buffer is at least one byte and grows to the record size.
                byte[] b = new byte[1];
                if (rs.getRecordSize(i+1) > b.length)
                    b = new byte[rs.getRecordSize(i + 1)];
                int bytes = rs.getRecord(i + 1, b, 0);
                data.addElement(new String(b, 0, bytes));
            }
            rs.closeRecordStore();
            ret = new String[data.size()];
            for (int i = 0; i < ret.length; i++)
                ret[i] = (String) data.elementAt(i);
        } catch (Exception e) {
            System.out.println("Error in RecordManager.readRMS() :- "+e);
        }
        return ret;
    }
}
