package gallevan;

import groovy.lang.GroovyClassLoader;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class GalleVan {

    /**
     * Set once in main before any file is converted; Convert relies on it being non-null.
     */
    static GalleVanConverter Converter = null;

    public static void main(String[] args) {

         // Attempt to load the converter plugin.
         Object gc = LoadGroovyClass("converter.groovy");
         if (gc instanceof GalleVanConverter) {
             Converter = (GalleVanConverter)gc;
         } else {
             Die("converter.groovy is broken. Is it not an implementation of GalleVanConverter?");
         }

        // Build a fileChooser.
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.showOpenDialog(null);

        // Convert all *.log files within the folder.
        File dir = fc.getSelectedFile();
        // Cancelling the dialog leaves no selection, so dir is null here; listFiles also returns
        // null if the folder can't be read.
        if (dir == null) {
            return;
        }
        File[] possibles = dir.listFiles();
        if (possibles == null) {
            Die("Cannot read the folder " + dir.getPath());
        }
        for ( File f: possibles ) {

           String name = f.getName();
           // Lower-casing first makes the extension match case-insensitive, so ".LOG" files are
           // converted too.
           name = name.toLowerCase();
           if ( name.endsWith(".log") ) {
                Convert( f.getPath() );
           }
        }
    }

    /**
     * Load a script as a GalleVanConverter.
     * @param fname The filename to load as a factory into a groovy object implementing the GalleVanConverter interface.
     * @return GalleVanConverter interface instance.
     */
    public static Object LoadGroovyClass(String fname) {
        GroovyClassLoader gcl = new GroovyClassLoader();
        try {
            Class clazz = gcl.parseClass(new File(fname));
            return clazz.newInstance();
        } catch (Exception e) {
            Die("LoadGroovyClass() exception: " + e.getLocalizedMessage());
        }
        // Reached only if Die returns, which System.exit prevents.
        return null;
    }

    /**
     * Convert a log file.
     *
     * This is the driver bonehead routine that simply reads in each line and supplies
     * it to the converter, of which the responsibility is solely where and how the line
     * is interpreted.
     *
     * @param fname Computer path to the log file.
     */
    public static void Convert( String fname) {

        try {

            // Allows the converter to transform the log in whatever way it
            // deems fit, it is to write the result out accordingly.
            if (!Converter.StartConversion(fname)) {
                // A false return skips this file without opening it, and EndConversion is not
                // called for it.
                return;
            }

            // Stream the log file through the converter.
            FileInputStream fstream = new FileInputStream(fname);
            DataInputStream in = new DataInputStream(fstream);
            // Bytes are decoded with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            int ln = 0;
            while ( (strLine = br.readLine()) != null ) {
                // Line numbers passed to the converter start at 0 and rise by one per line read; a
                // false return stops reading the rest of this file.
                if (!Converter.ConvertLine( ln++, strLine ) ) {
                    break;
                }
            }
            // Close the input
            in.close();
            // Close the converter
            Converter.EndConversion();

        } catch (Exception e) { // catch exception if any
           // Any failure while converting one file ends the whole run, so later files are not
           // processed.
           Die("Convert() exception: " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Simple die helper: shows an error dialog and exits.
     * @param s The message to show.
     */
    public static void Die( String s ) {
      javax.swing.JOptionPane.showMessageDialog(null, s, "Gallevan Fatal", JOptionPane.ERROR_MESSAGE );
      // Exits only after the dialog is dismissed, with a non-zero status.
      System.exit(-1);
    }

}
