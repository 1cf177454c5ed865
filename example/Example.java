/*
 * Echoes a line into a file through Tools.runCmd, reads it back, splits it, prints the words and
 * the first word's day index, then deletes the file.
 */
import java.util.ArrayList;

import simulator.Tools;

public class Example {
    public static void main(String[] args) {
        String fn = "example-out.txt";
        Tools.runCmd(null, "echo Sat(a, b)", fn, false);
        ArrayList<String> ls = Tools.readFile_readEmptyLines(fn);
        String[] words = Tools.Splits(ls.get(0), " ");
        Tools.p("words: " + Tools.combine(words, "|"));
        Tools.p("day index of " + words[0] + ": " + Tools.ConvertDay(words[0]));
        new java.io.File(fn).delete();
    }
}
