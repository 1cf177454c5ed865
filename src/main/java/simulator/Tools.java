/*
 * Static helpers for string cleanup and tokenizing, day-name and index conversion, number
 * formatting, plain-text file input and output, running external commands, directory listing and
 * small DOM lookups. The methods keep no per-call state; the only shared data are the public
 * static fields, and rmWordls drives the two word-cleaning methods. Most I/O methods catch their
 * own exceptions and print a message through p, then return null, false or nothing instead of
 * throwing.
 */
package simulator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Tools {
    /**
     * Sar and Sun equal the indices ConvertDay returns for "Sat" and "Sun".
     */
    public static int Sar = 5;
    public static int Sun = 6;

    /**
     * Characters stripped by cleanWord and cleanWordInside; changing this array changes both
     * methods.
     */
    public static char[] rmWordls = {' ', '\t'};

    /**
     * Trims one character kind at a time, spaces first, then tabs, so a space exposed by removing
     * a tab stays: " \tx" loses the leading space, then the tab, giving "x", but "\t x" gives "
     * x".
     */
    public static String cleanWord(String s) {
        for (int i = 0; i < rmWordls.length; i++) {
            while (s.length() > 0 && s.charAt(0) == rmWordls[i]) {
                s = s.substring(1);
            }
            while (s.length() > 0 && s.charAt(s.length() - 1) == rmWordls[i]) {
                s = s.substring(0, s.length() - 1);
            }
        }
        return s;
    }

    public static String cleanWordInside(String s) {
        for (int i = 0; i < rmWordls.length; i++) {
            // A space or tab is a literal in a regular expression, so every occurrence is removed,
            // including those between words.
            s = s.replaceAll(String.valueOf(rmWordls[i]), "");//RegEx
        }
        return s;
    }

    /**
     * Modifies the caller's array in place.
     */
    public static void cleanWordList(String[] ls) {
        for (int i = 0; i < ls.length; i++) {
            ls[i] = cleanWordInside(ls[i]);
        }
    }

    /**
     * Turns tabs, parentheses and commas into spaces, then collapses space runs; e.g. "f(a, b)"
     * becomes "f a  b " and then "f a b ". Leading and trailing spaces are not trimmed.
     */
    public static String cleanLine(String s) {
        String[] rmls = {"\t", "(", ")", ","};
        for (int i = 0; i < rmls.length; i++) {
            while (s.length() > 0 && s.contains(rmls[i]))
                s = s.replace(rmls[i], " ");
        }
        // One replace pass turns three spaces into two, so the loop repeats until no double space
        // is left.
        while (s.length() > 0 && s.contains("  "))
            s = s.replace("  ", " ");
        return s;
    }

    /**
     * delim is a regular expression for String.split, which drops trailing empty strings:
     * Splits("f(a, b)", " ") yields ["f", "a", "b"] even though the cleaned line ends in a space.
     */
    public static String[] Splits(String s, String delim) {
        s = cleanLine(s);
        return s.split(delim);
    }

    /**
     * Exact, case-sensitive match giving 0 for "Mon" through 6 for "Sun"; any other text,
     * including "mon", gives -1.
     */
    public static int ConvertDay(String s) {
        String[] ldays = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < ldays.length; i++) {
            if (ldays[i].equals(s))
                return i;
        }
        return -1;
    }

    /**
     * Pads only one-character results: 7 gives "07", 12 gives "12", 123 gives "123" and -5 stays
     * "-5".
     */
    public static String ito2a(int i) {
        String s = new Integer(i).toString();
        if (s.length() < 2) s = "0" + s;
        return s;
    }

    /**
     * Inverse of ConvertDay; an index outside 0 to 6 gives null.
     */
    public static String ConvertDayToString(int i) {
        String[] ldays = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        if (i >= 0 && i < ldays.length)
            return ldays[i];
        return null;
    }

    public static String itoa(int i) {
        return new Integer(i).toString();
    }

    /**
     * True only for an existing path that is not a directory.
     */
    public static boolean isFile(String path) {
        Path p = Paths.get(path);
        if (Files.exists(p) && !Files.isDirectory(p))
            return true;
        return false;
    }

    /**
     * A relative path is resolved against the process's current working directory.
     */
    public static String toFullPath(String path) {
        File f = new File(path);
        if (f.isAbsolute())
            return path;
        return f.getAbsolutePath();
    }

    /**
     * Runtime.exec(String) splits cmd on whitespace, so an argument containing spaces cannot be
     * passed here. A null path runs in the current working directory.
     */
    public static boolean runCmd(String path, String cmd, String outfn, boolean appendOutput) {//outfn may be null
        //run cmd with/without path
        try {
            Runtime rt = Runtime.getRuntime();
            Process pr;
            if (path != null)
                pr = rt.exec(cmd, null, new File(path));
            else
                pr = rt.exec(cmd);
            // Both streams are handed to StreamGobbler threads started before waitFor; only the
            // output gobbler gets outfn and appendOutput.
            StreamGobbler errorGobbler = new StreamGobbler(pr.getErrorStream(), "ERROR");
            StreamGobbler outputGobbler = new StreamGobbler(pr.getInputStream(), "OUTPUT", outfn, appendOutput);
            errorGobbler.start();
            outputGobbler.start();
            pr.waitFor();
            // Joining after waitFor makes the method return only once both gobbler threads have
            // ended.
            errorGobbler.join();
            outputGobbler.join();
        } catch (Exception e) {
            System.out.print(e.toString());
            return false;
        }
        // True means only that no exception was raised; the process exit code is never read.
        return true;
    }

    public static boolean runCmd_old(String path, String cmd, String outfn, boolean appendOutput) {//outfn may be null
        //run cmd with/without path
        try {
            Runtime rt = Runtime.getRuntime();
            Process pr;
            // Unlike runCmd, an empty path also means no working directory.
            if (path != null && !path.equals(""))
                pr = rt.exec(cmd, null, new File(path));
            else
                pr = rt.exec(cmd);
            // Output is read while the command runs, so a full stdout pipe cannot stall it; stdout
            // lines go to the file ahead of all stderr lines, and the exit is awaited last.
            BufferedWriter writer = null;
            if (outfn != null)
                writer = new BufferedWriter(new FileWriter(outfn, appendOutput));

            BufferedReader input = new BufferedReader(new InputStreamReader(pr.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                p(line);
                if (writer != null) {
                    writer.write(line);
                    writer.newLine();
                }

            }
            input.close();
            input = new BufferedReader(new InputStreamReader(pr.getErrorStream()));
            while ((line = input.readLine()) != null) {
                p(line);
                if (writer != null) {
                    writer.write(line);
                    writer.newLine();
                }
            }
            input.close();
            pr.waitFor();
            if (writer != null)
                writer.close();
        } catch (Exception e) {
            System.out.print(e.toString());
            return false;
        }
        return true;
    }

    /**
     * Each list element goes to exec as one whole argument, so arguments may contain spaces
     * without being split.
     */
    public static boolean runCmd_old(String path, ArrayList<String> cmd, String outfn, boolean appendOutput) {//outfn may be null
        //run cmd with/without path
        try {
            String[] lscmd = new String[cmd.size()];
            for (int i = 0; i < cmd.size(); i++)
                lscmd[i] = cmd.get(i);
            Runtime rt = Runtime.getRuntime();
            Process pr;
            if (path != null && !path.equals(""))
                pr = rt.exec(lscmd, null, new File(path));
            else
                pr = rt.exec(lscmd);
            BufferedWriter writer = null;
            if (outfn != null)
                writer = new BufferedWriter(new FileWriter(outfn, appendOutput));

            BufferedReader input = new BufferedReader(new InputStreamReader(pr.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                p(line);
                if (writer != null) {
                    writer.write(line);
                    writer.newLine();
                }

            }
            input.close();
            input = new BufferedReader(new InputStreamReader(pr.getErrorStream()));
            while ((line = input.readLine()) != null) {
                p(line);
                if (writer != null) {
                    writer.write(line);
                    writer.newLine();
                }
            }
            input.close();
            pr.waitFor();
            if (writer != null)
                writer.close();
        } catch (Exception e) {
            System.out.print(e.toString());
            return false;
        }
        return true;
    }

    /**
     * Console output helper used by the methods above for command output and error messages.
     */
    public static void p(String s) {
        System.out.println(s);
    }

    /**
     * Puts the delimiter only between elements: ["a", "b", "c"] with "," gives "a,b,c", and an
     * empty array gives "".
     */
    public static <T> String combine(T[] ls, String delim) {
        String rs = "";
        for (int i = 0; i < ls.length; i++) {
            rs += ls[i].toString();
            if (i < ls.length - 1) {
                rs += delim;
            }
        }
        return rs;
    }

    /**
     * Same joining rule as the array form, using each element's toString.
     */
    public static <T> String combine(ArrayList ls, String delim) {
        String rs = "";
        for (int i = 0; i < ls.size(); i++) {
            rs += ls.get(i).toString();
            if (i < ls.size() - 1) {
                rs += delim;
            }
        }
        return rs;
    }

    /**
     * The line break is written before s, so repeated calls with newLine true leave no trailing
     * break. Write errors are only printed.
     */
    public static void AppendFile(String fn, String s, boolean newLine) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fn, true));
            if (newLine)
                writer.newLine();
            writer.write(s);
            writer.close();
        } catch (Exception e) {
            Tools.p("Error appending file ");
        }
    }

    /**
     * With append false the file is truncated first; the optional line break still goes before s.
     */
    public static void WritetoFile(String fn, String s, boolean append, boolean newLine) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fn, append));
            if (newLine)
                writer.newLine();
            writer.write(s);
            writer.close();
        } catch (Exception e) {
            Tools.p("Error writing/appending file ");
        }
    }

    /**
     * A line break precedes every element after the first, and the first only when newLine is
     * true; ["x", "y"] with newLine false writes "x", a break, then "y", with no final break.
     */
    public static void WritetoFile(String fn, ArrayList<String> ls, boolean append, boolean newLine) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fn, append));
            for (int i = 0; i < ls.size(); i++) {
                if ((i == 0 && newLine) || i > 0)
                    writer.newLine();
                writer.write(ls.get(i));
            }
            writer.close();
        } catch (Exception e) {
            Tools.p("Error writing/appending file ");
        }
    }

    /**
     * Same layout as the ArrayList overload; calls with an ArrayList argument resolve to that
     * overload.
     */
    public static void WritetoFile(String fn, List<String> ls, boolean append, boolean newLine) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fn, append));
            for (int i = 0; i < ls.size(); i++) {
                if ((i == 0 && newLine) || i > 0)
                    writer.newLine();
                writer.write(ls.get(i));
            }
            writer.close();
        } catch (Exception e) {
            Tools.p("Error writing/appending file ");
        }
    }

    public static String ftoa(double x) {
        return new Double(x).toString();
    }

    /**
     * Lines shorter than three characters are dropped, so "ab" is skipped and "abc" kept. Any read
     * failure yields null rather than the lines read so far.
     */
    public static ArrayList<String> readFile(String fn) {
        ArrayList<String> rs = new ArrayList<String>();
        try {
            BufferedReader r = new BufferedReader(new FileReader(fn));
            String s;
            while ((s = r.readLine()) != null) {
                if (s.length() < 3)//skip empty or short lines
                    continue;
                rs.add(s);
            }
            r.close();
        } catch (Exception e) {
            Tools.p("Error reading file " + fn);
            return null;
        }
        return rs;
    }

    /**
     * Keeps every line, including empty ones; a failure yields null.
     */
    public static ArrayList<String> readFile_readEmptyLines(String fn) {
        ArrayList<String> rs = new ArrayList<String>();
        try {
            BufferedReader r = new BufferedReader(new FileReader(fn));
            String s;
            while ((s = r.readLine()) != null) {
                rs.add(s);
            }
            r.close();
        } catch (Exception e) {
            Tools.p("Error reading file " + fn);
            return null;
        }
        return rs;
    }

    /**
     * Plain substring match; matches keep their input order, and duplicates are kept.
     */
    public static ArrayList<String> findLine(ArrayList<String> ls, String pattern) //find all lines that contain pattern and return in a list
    {
        ArrayList<String> rs = new ArrayList<String>();
        for (int i = 0; i < ls.size(); i++) {
            if (ls.get(i).indexOf(pattern) != -1)
                rs.add(ls.get(i));
        }
        return rs;
    }

    /**
     * Creates fn, or truncates it if it exists, to an empty file.
     */
    public static void CreateFile(String fn) {
        WritetoFile(fn, "", false, false);
    }

    /**
     * Appends one line break to the end of fn.
     */
    public static void NewLine(String fn) {
        AppendFile(fn, "", true);
    }

    public static <T> ArrayList toArrayList(T[] ls) {
        ArrayList rs = new ArrayList();
        for (int i = 0; i < ls.length; i++)
            rs.add(ls[i]);
        return rs;
    }

    /**
     * choice takes READDIR, READFILE or READBOTH; any other value selects nothing. Names ending in
     * "~" are skipped.
     */
    public static ArrayList<String> readDir(String dir, int choice, boolean relative) {
        File[] lsf = new File(dir).listFiles();
        ArrayList<String> rsfull = new ArrayList<String>();
        ArrayList<String> rsshort = new ArrayList<String>();
        for (int i = 0; i < lsf.length; i++) {
            File f = lsf[i];
            if (f.getName().endsWith("~"))
                continue;
            if (choice == READBOTH || (choice == READDIR && f.isDirectory()) || (choice == READFILE && f.isFile())) {
                rsfull.add(f.getAbsolutePath());
                rsshort.add(f.getName());
            }
        }
        // Both lists are sorted separately; since every entry shares the parent directory, the two
        // orders match.
        Collections.sort(rsshort);
        Collections.sort(rsfull);
        if (relative)
            return rsshort;
        return rsfull;
    }

    /**
     * Returns the second child if there is one, otherwise the first; for an element holding
     * whitespace text followed by a child element, this picks the element.
     */
    public static Node xml(Node n) {
        Node r = n.getFirstChild();
        Node r1 = r.getNextSibling();
        return r1 == null ? r : r1;
    }

    /**
     * For an element holding only text, this returns that text; under DOM rules an Element child
     * gives null.
     */
    public static String xmlc(Node n) {
        return xml(n).getNodeValue();
    }

    /**
     * Keeps only Element children in document order, skipping text and comment nodes.
     */
    public static ArrayList<Element> xmlgel(Node n) {
        NodeList nl = n.getChildNodes();
        ArrayList<Element> rs = new ArrayList<Element>();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i) instanceof Element)
                rs.add((Element) nl.item(i));
        }
        return rs;
    }

    /**
     * Selectors for readDir's choice argument.
     */
    public static final int READDIR = 0;
    public static final int READFILE = 1;
    public static final int READBOTH = 2;
}
