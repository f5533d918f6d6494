/*
 * Builds a small file tree in a temporary folder, with modification times set around a fixed date,
 * and checks the FolderUtil listing and filtering functions on it.
 */
package utils

import java.io.File
import java.nio.file.Files
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.Test
import utils.FolderUtil._

class FolderUtilTest {
  @Test def listsTheFilesOfATree(): Unit = {
    val root = Files.createTempDirectory("folder").toFile
    val sub = new File(root, "sub")
    sub.mkdir()
    val files @ Seq(a, b, c) = Seq(new File(root, "a_2020.csv"), new File(root, "b.txt"), new File(sub, "c_2020.csv"))
    val date = new DateTime(2020, 1, 1, 0, 0)
    // a is exactly at date, b one second before it and c one second after, so getListFromDate
    // keeps a and c, the bound being inclusive.
    files.zip(Seq(0, -1000, 1000)).foreach { case (f, shift) => f.createNewFile(); f.setLastModified(date.getMillis + shift) }
    def names(fs: Seq[File]) = fs.map(_.getName).sorted
    val all = getAllListOfFilesWithExtensions(root, Nil)
    assertEquals(Seq("a_2020.csv", "b.txt", "c_2020.csv"), names(all))
    // Without recursion only a is found, because c lies in sub.
    assertEquals(Seq("a_2020.csv"), names(getListOfFilesWithExtensions(root, Seq(".csv"))))
    assertEquals(Seq("a_2020.csv", "c_2020.csv"), names(getListOfFilesWithExpression(all, "2020")))
    assertEquals(Seq("a_2020.csv", "c_2020.csv"), names(getListFromDate(all, date)))
    // Only the files directly under root are listed, without the sub folder.
    assertEquals(Seq("a_2020.csv", "b.txt"), names(getListOfFiles(root)))
    val listed = recursiveListFiles(root).map(_.getName)
    // root's own entries, sub included, come first, and the files found under sub follow them.
    assertEquals((Seq("a_2020.csv", "b.txt", "sub"), "c_2020.csv"), (listed.init.sorted, listed.last))
    // a subfolder that cannot be listed (listFiles gives null) adds nothing, and the rest is still listed
    val locked = new File(root, "locked") { override def isDirectory = true; override def listFiles: Array[File] = null }
    val top = new File(root.getPath) { override def listFiles: Array[File] = Array(locked, a) }
    assertEquals(Seq("a_2020.csv"), names(getAllListOfFilesWithExtensions(top, Nil)))
    // An empty folder gives null, while a missing folder given to getListOfFilesWithExtensions
    // gives Nil.
    assertNull(getAllListOfFilesWithExtensions(Files.createTempDirectory("empty").toFile, Nil))
    assertEquals(Nil, getListOfFilesWithExtensions(new File(root, "none"), Seq(".csv")))
  }
}
