/*
 * Pins down the observable behaviour of Tools: text cleaning and splitting, day conversion, number
 * formatting, joining, path checks, running shell commands into files, writing, reading and
 * listing files, and walking XML elements. Tests that touch the disk work inside a JUnit
 * TemporaryFolder, which is fresh for each test and deleted afterwards. The command tests need
 * echo, seq and ls on the host.
 */
package simulator;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ToolsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cleansText() {
        // cleanWord trims only the ends, while cleanWordInside also drops the inner tab.
        assertEquals("a b", Tools.cleanWord(" \ta b\t "));
        assertEquals("ab", Tools.cleanWordInside(" a\tb "));
        String[] ls = {" x y", "z\t"};
        Tools.cleanWordList(ls);
        assertArrayEquals(new String[]{"xy", "z"}, ls);
        // The brackets become spaces and the comma, tab and spaces collapse to one, hence the
        // trailing space.
        assertEquals("f a b ", Tools.cleanLine("f(a,\t  b)"));
    }

    @Test
    public void splitsLine() {
        // Splits leaves no empty pieces, so the brackets and comma vanish too.
        assertArrayEquals(new String[]{"f", "a", "b"}, Tools.Splits("f(a, b)", " "));
    }

    @Test
    public void convertsDays() {
        assertEquals(0, Tools.ConvertDay("Mon"));
        assertEquals(Tools.Sar, Tools.ConvertDay("Sat"));
        assertEquals(Tools.Sun, Tools.ConvertDay("Sun"));
        assertEquals("Sun", Tools.ConvertDayToString(Tools.Sun));
    }

    @Test
    public void formatsNumbers() {
        assertEquals("42", Tools.itoa(42));
        // ito2a pads to two digits: 7 gives 07, while 12 stays 12.
        assertEquals("07", Tools.ito2a(7));
        assertEquals("12", Tools.ito2a(12));
        assertEquals("1.5", Tools.ftoa(1.5));
    }

    @Test
    public void combinesItems() {
        assertEquals("1,2,3", Tools.combine(new Integer[]{1, 2, 3}, ","));
        assertEquals("a-b", Tools.combine(Tools.toArrayList(new String[]{"a", "b"}), "-"));
    }

    @Test
    public void handlesPaths() throws Exception {
        File f = tmp.newFile("f.txt");
        assertTrue(Tools.isFile(f.getPath()));
        // isFile is false for an existing directory, not only for missing paths.
        assertFalse(Tools.isFile(tmp.getRoot().getPath()));
        assertEquals(new File("x").getAbsolutePath(), Tools.toFullPath("x"));
        assertEquals(f.getPath(), Tools.toFullPath(f.getPath()));
    }

    @Test
    public void runsCommandIntoFile() {
        String fn = new File(tmp.getRoot(), "out.txt").getPath();
        // seq writes one number per line, so all 2000 lines must reach the file, the last being
        // 2000.
        assertTrue(Tools.runCmd(tmp.getRoot().getPath(), "seq 1 2000", fn, false));
        ArrayList<String> ls = Tools.readFile_readEmptyLines(fn);
        assertEquals(2000, ls.size());
        assertEquals("2000", ls.get(1999));
    }

    /**
     * The timeout fails a hung command instead of blocking the whole run.
     */
    @Test(timeout = 60000)
    public void runsCommandTheOldWay() throws Exception {
        tmp.newFile("seen.txt");
        String fn = new File(tmp.getRoot(), "out.txt").getPath();
        assertTrue(Tools.runCmd_old("", "echo hello", fn, false));
        // This call appends the folder listing, which at this point holds only out.txt and
        // seen.txt, after the echoed hello.
        assertTrue(Tools.runCmd_old(tmp.getRoot().getPath(), new ArrayList<String>(Arrays.asList("ls")), fn, true));
        assertEquals(Arrays.asList("hello", "out.txt", "seen.txt"), Tools.readFile_readEmptyLines(fn));
        // One line longer than a pipe holds, in both forms.
        assertTrue(Tools.runCmd_old("", "seq -s , 20000", fn, false));
        assertTrue(Tools.runCmd_old(null, new ArrayList<String>(Arrays.asList("seq", "-s", ",", "20000")), fn, true));
        ArrayList<String> ls = Tools.readFile_readEmptyLines(fn);
        // The list form appended after the string form overwrote, and the ending shows the long
        // line was read to its end.
        assertEquals(2, ls.size());
        assertTrue(ls.get(1).endsWith(",20000"));
    }

    @Test
    public void writesFiles() {
        String fn = new File(tmp.getRoot(), "w.txt").getPath();
        Tools.WritetoFile(fn, "old", false, false);
        // CreateFile must empty an existing file, not just make sure it exists.
        Tools.CreateFile(fn);
        assertEquals(0, Tools.readFile_readEmptyLines(fn).size());
        Tools.WritetoFile(fn, "one", false, false);
        Tools.WritetoFile(fn, new ArrayList<String>(Arrays.asList("two", "three")), true, true);
        List<String> ls = Arrays.asList("four");
        Tools.WritetoFile(fn, ls, true, true);
        Tools.AppendFile(fn, "five", true);
        // The expected list shows the trailing NewLine adds no empty entry.
        Tools.NewLine(fn);
        assertEquals(Arrays.asList("one", "two", "three", "four", "five"), Tools.readFile_readEmptyLines(fn));
    }

    @Test
    public void readsFiles() {
        String fn = new File(tmp.getRoot(), "r.txt").getPath();
        Tools.WritetoFile(fn, new ArrayList<String>(Arrays.asList("alpha", "ab", "", "beta")), false, false);
        // readFile leaves out the empty line and also ab, while readFile_readEmptyLines keeps all
        // four lines.
        assertEquals(Arrays.asList("alpha", "beta"), Tools.readFile(fn));
        assertEquals(4, Tools.readFile_readEmptyLines(fn).size());
        assertEquals(Arrays.asList("ab", "beta"), Tools.findLine(Tools.readFile_readEmptyLines(fn), "b"));
    }

    @Test
    public void listsDirectory() throws Exception {
        tmp.newFolder("d");
        File b = tmp.newFile("b.txt");
        tmp.newFile("a.txt");
        tmp.newFile("a.txt~");
        String dir = tmp.getRoot().getPath();
        // Entries come back sorted by name, and a.txt~ is left out in every mode.
        assertEquals(Arrays.asList("d"), Tools.readDir(dir, Tools.READDIR, true));
        assertEquals(Arrays.asList("a.txt", "b.txt"), Tools.readDir(dir, Tools.READFILE, true));
        assertEquals(Arrays.asList("a.txt", "b.txt", "d"), Tools.readDir(dir, Tools.READBOTH, true));
        // With false the entries are absolute paths; index 1 is b.txt after sorting.
        assertEquals(b.getAbsolutePath(), Tools.readDir(dir, Tools.READFILE, false).get(1));
    }

    @Test
    public void walksXml() throws Exception {
        // The line breaks and indentation form whitespace text nodes between the elements.
        String s = "<a>\n <b>txt</b>\n <c/>\n</a>";
        Element a = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(s))).getDocumentElement();
        // xml returns the first child element, skipping the leading whitespace node.
        assertEquals("b", Tools.xml(a).getNodeName());
        assertEquals("txt", Tools.xmlc(Tools.xml(a)));
        ArrayList<Element> ls = Tools.xmlgel(a);
        assertEquals(2, ls.size());
        assertEquals("c", ls.get(1).getNodeName());
    }

    @Test
    public void errorPaths() {
        // Failures come back as null or -1 rather than exceptions: a missing file, a lowercase day
        // name, and the indices 7 and -1.
        assertNull(Tools.readFile(new File(tmp.getRoot(), "missing").getPath()));
        assertEquals(-1, Tools.ConvertDay("mon"));
        assertNull(Tools.ConvertDayToString(7));
        assertNull(Tools.ConvertDayToString(-1));
        // runCmd returns false when its working directory does not exist.
        assertFalse(Tools.runCmd(new File(tmp.getRoot(), "missing").getPath(), "ls", null, false));
    }
}
