// The plug-in GalleVan loads from its working directory: it copies each log, line by line,
// to a file beside it named as the log with ".txt" added.
class Converter implements gallevan.GalleVanConverter {

    BufferedWriter out

    boolean StartConversion(String fileName) {
        out = new BufferedWriter(new FileWriter(fileName + ".txt"))
        return true
    }

    boolean ConvertLine(int ln, String strLine) {
        out.write(strLine)
        out.newLine()
        return true
    }

    boolean EndConversion() {
        out.close()
        return true
    }
}
