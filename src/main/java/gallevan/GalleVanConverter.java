package gallevan;

/**
 * Interface the converter "must" implement.
 */
public interface GalleVanConverter {

    boolean StartConversion(String fileName);
    boolean EndConversion();
    /**
     * ln counts from 0; return false to stop reading the file.
     */
    boolean ConvertLine(int ln, String strLine);

}
