package simulator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains one stream of a process on its own thread: each line is printed with its type and,
 * when outfn is not null, written to that file.
 */
public class StreamGobbler extends Thread {
    InputStream is;
    String type;
    String outfn;
    boolean appendOutput;

    public StreamGobbler(InputStream is, String type) {
        this(is, type, null, false);
    }

    public StreamGobbler(InputStream is, String type, String outfn, boolean appendOutput) {//outfn may be null
        this.is = is;
        this.type = type;
        this.outfn = outfn;
        this.appendOutput = appendOutput;
    }

    public void run() {
        try {
            BufferedWriter writer = null;
            if (outfn != null)
                writer = new BufferedWriter(new FileWriter(outfn, appendOutput));
            BufferedReader input = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = input.readLine()) != null) {
                Tools.p(type + ">" + line);
                if (writer != null) {
                    writer.write(line);
                    writer.newLine();
                }
            }
            input.close();
            if (writer != null)
                writer.close();
        } catch (Exception e) {
            System.out.print(e.toString());
        }
    }
}
