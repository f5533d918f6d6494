package utils

import java.io.File

import org.joda.time.{DateTime, Duration}

object FolderUtil {

  def getListOfFilesWithExtensions(dir: File, extensions: Seq[String]): Seq[File] = {
    dir match {
      case null => Seq()
      case _ =>
        // listFiles gives null when dir is not a listable directory; only an actual array passes
        // this case.
        dir.listFiles match {
          case files: Array[File] => files.filter(_.isFile).toSeq.filter { file =>
            // Extensions match as case-sensitive name suffixes, so an empty extension list yields
            // no files.
            extensions.exists(file.getName.endsWith(_))
          }
          case _ => Seq()
        }
    }
  }

  /** Retourne le sous ensemble des fichiers contenant expression dans leur nom de fichier.
   *
   * @param listOfFile Liste des fichiers
   * @return Liste filtree des fichiers
   */
  def getListOfFilesWithExpression(listOfFile: Seq[File], expresssion: String) : Seq[File] = {
    listOfFile.filter(_.getName.contains(expresssion))
  }

  /** Retourne la liste de tous les fichiers du dossier et de ses sous dossier
   * (les extensions ne sont pas filtrees), ou null si aucun element n'est trouve.
   *
   * @param dir repertoire de depart
   * @return un collection de fichiers
   */
  def getAllListOfFilesWithExtensions(dir: File, extensions: Seq[String]): Seq[File] = {

    val listSubDirectory: Seq[File] = recursiveListFiles(dir)
    var subDirectoryFiles: Seq[File] = null

    // With nothing found, the null set above is returned, not an empty sequence.
    if(listSubDirectory != null && listSubDirectory.length > 0) {

      val listFilesSubdir: Seq[File] = listSubDirectory.flatMap{
        case f if f == null => List.empty[File]
        case f if f.isDirectory => List.empty[File]
        case f => Seq(f)
      }
      subDirectoryFiles = listFilesSubdir
    }

    subDirectoryFiles
  }

  def recursiveListFiles(dir: File): Seq[File] = {
    val these = dir.listFiles
    // Each directory appears before its own contents, and directories are kept alongside files; a
    // directory that cannot be listed gives no files.
    if (these != null) these ++ these.filter(_.isDirectory).flatMap(recursiveListFiles) else Array.empty[File]
  }


  /** Retourne uniquement les fichiers dont la date de dernière modification est postérieure ou égale au paramètre.
   *
   * @param listOfFile Liste des fichiers
   * @param date Date de reference pour extraire les fichiers
   * @return Liste filtree des fichiers
   */
  def getListFromDate(listOfFile: Seq[File], date: DateTime) : Seq[File] = {
    listOfFile match {
      case files:Seq[File] => files.filter { file =>
        if (file.lastModified == null) {
          false
        } else {
          val dateFile = new DateTime(file.lastModified())
          val duration = new Duration(dateFile, date)
          // Negative or zero means modified at or after date: a file at 10:00 against 09:00 gives
          // -1h and is kept.
          duration.getMillis <= 0
        }
      }
      case _ => null
    }
  }

  def getListOfFiles(dir: File) : Seq[File] = {
    // Precondition: dir must be a listable directory, since listFiles would otherwise return null.
    dir
      .listFiles
      .filter(_.isFile)
      .toSeq
  }
}
