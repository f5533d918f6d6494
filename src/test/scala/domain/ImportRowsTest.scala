/*
 * Checks the import row models in two ways: each JSON format must read back what it writes, and
 * each anorm row parser must read back a row built from the sample's own fields. The Row helper
 * runs both checks inside one connection to the test database. It also checks that a single-key
 * Reads depends on that key alone. Further tests check that the hand-written Reads report every
 * bad key and parse plain dates, and that EquipmentToInsert builds an Equipment.
 */
package domain

import anorm._
import domain.input.FileUpload
import domain.model.importExcel._
import fr.aquasys.daeau.materiel.TestDatabase.instance
import fr.aquasys.daeau.materiel.domain.model.equipment.Equipment
import java.sql.Connection
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.Test
import play.api.db.Database
import play.api.libs.json._

class ImportRowsTest {
  /**
   * Whole seconds with no milliseconds, so the timestamps survive the yyyy-MM-dd HH:mm:ss SQL
   * literal unchanged.
   */
  private val d = new DateTime(2020, 1, 2, 3, 4, 5)
  private val e = d.plusDays(1)
  private def o[T](x: T) = Some(x)

  /**
   * Turns a field into an SQL literal: options are unwrapped, None becomes NULL, dates become
   * TIMESTAMP literals and strings are quoted, so o(d) gives TIMESTAMP '2020-01-02 03:04:05' and
   * o("c") gives 'c'.
   */
  private def literal(v: Any): String = v match {
    case Some(x) => literal(x)
    case None => "NULL"
    case t: DateTime => s"TIMESTAMP '${t.toString("yyyy-MM-dd HH:mm:ss")}'"
    case s: String => s"'$s'"
    case x => x.toString
  }

  /** A sample, its row parser and columns (its JSON keys when not given), a one-key read and its key. */
  private case class Row[T <: Product](sample: T, parser: RowParser[T] = null, columns: String = "",
                                       read: Reads[_] = null, key: String = "")(implicit format: Format[T]) {
    /**
     * A null read or null parser skips that part of the check, leaving only the JSON round trip.
     */
    def check(implicit c: Connection): Unit = {
      val js = format.writes(sample).as[JsObject]
      // Writing the sample and reading it back must give an equal value.
      assertEquals(sample, format.reads(js).get)
      if (read != null) {
        // The read must depend on key alone: an object holding just that key reads the same as the
        // full one, and dropping the key makes it fail.
        assertEquals(read.reads(Json.obj(key -> js(key))).get, read.reads(js).get)
        assertTrue(read.reads(js - key).isError)
      }
      if (parser != null) {
        // The names are zipped with the sample's fields in order, so both must list the same
        // columns in the same order.
        val names = if (columns.isEmpty) js.keys.toSeq else columns.split(' ').toSeq
        // Builds a table-free query of literals such as SELECT 1 AS "rownum", 'b' AS "codebss", so
        // the parser sees one row with those column names.
        val select = names.zip(sample.productIterator.map(literal).toSeq).map { case (n, v) => s"""$v AS "$n"""" }.mkString("SELECT ", ", ", "")
        // single fails unless the query yields exactly one row the parser accepts.
        assertEquals(sample, SQL(select).as(parser.single))
      }
    }
  }

  /**
   * Each field gets a distinct value, so buildsTheEquipment can tell which field lands where.
   */
  private val toInsert = EquipmentToInsert(1, o(2), o(3), o(true), o(4), o(false), o(5), o(true), o(6), o(false), o(7),
    o(true), o("c"), o(d), o(8), o(e), o(9), o("sn"), o(10), o(d), o("u"), o(11), o(false), o("0042"), o("r"), o(12),
    o(13L), o(14), o("tn"))

  @Test def formatsReadWhatTheyWriteAndParsersReadRows(): Unit = instance(classOf[Database]).withConnection { implicit c =>
    // toInsert and FileUpload have neither parser nor read, so they only go through the JSON round
    // trip.
    Seq[Row[_]](
      Row(Acces(1, "b", o("i"), o("a"), o("d"), o("da"), "ac"), Acces.parser, "", Acces.accesRead, "codebss"),
      Row(ActionExcel(1, "b", o("i"), o(d), o("c"), o("n"), volt = o(1.5), downloadData = o(true),
        gestionnaire = o("g"), jobexecutionid = o(2L)), null, "", ActionExcel.interRead, "codebss"),
      Row(Contact(1, "b", "i", o("a"), o("ca"), o("ac"), o("de"), o("da"), o(d), o(e), o(2), o("co"), o("ty"), o("si"),
        o("rs"), o("ti"), o("np"), o("cp"), o("cm"), o("in"), o("em"), o("te"), o("fa"), o("po"), o("cg"), o(3)),
        Contact.parser, "", Contact.contactRead, "codebss"),
      Row(Convention(1, "b", o("i"), o("cg"), o("cm"), o("ta"), o("ri"), o(d), o(2), o("rt"), o(1.5), o("co"), o(3)),
        Convention.parser, "", Convention.conventionRead, "codebss"),
      Row(Equipement(1, "im", "sn", o("t"), o("p"), o("m"), o(d), o("s"), o(e), o(d.plusDays(2)), o("ps"), o("tt"), o("mt")),
        Equipement.parser, "rownum noimmo noserie typ fournisseur fabricant dteachat situation dtereforme " +
          "dteremplacement typealimentation typeteletransmission modetelecom", Equipement.equipRead, "rownum"),
      Row(toInsert),
      Row(EvtExcel(1, "b", o("i"), d, o("de")), EvtExcel.parser, "", EvtExcel.evtRead, "codebss"),
      Row(LexEquipement(1, o("f"), o("m"), o("s"), o("ta"), o("tt"), o("tc"), o("tp"), o("td")), LexEquipement.parser, "",
        LexEquipement.lexEquipRead, "rownum"),
      Row(MvtEquipement(1, "sn", "t", o("s"), None, d, o(e), o("b"), o("i"), o(2), o(3)), MvtEquipement.parser,
        "rownum noimmo typ situation comment dtedebut dtefin codebss bssid jobexecutionid gestionnaire",
        MvtEquipement.mvtequipRead, "rownum"),
      Row(MvtTel(1, "nd", "op", "ta", o("s"), o("c"), o(d), o(e), o("b"), o("i"), o(2), o("cm")), MvtTel.parser, "",
        MvtTel.mvtTelRead, "rownum"),
      Row(NetworkExcel(1, "nc", o("f"), o("c"), o("mn"), o("na"), o("ac"), o(2)), NetworkExcel.parser,
        "rownum codereseau finalite commentaire mmemonique libelle codegestionnaire jobexecutionid",
        NetworkExcel.reseauRead, "networkcode"),
      Row(Parametrage(1, "b", o("i")), Parametrage.parser, "", Parametrage.paramRead, "rownum"),
      Row(PiezoExcel(1, "b", o("cp"), o(d), o(e), o("nc"), o("nn"), o("g"), o("cm"), o("na")), PiezoExcel.parser,
        "rownum codebss codePiezo datedeb datefin codereseau codereseauNat gestionnaire commune name",
        PiezoExcel.pointsEauRead, "codebss"),
      Row(SubscriptionExcel(1, "nd", "op", o(d), o(e), o("s"), o(d.plusDays(2)), o(d.plusDays(3)), o(d.plusDays(4)),
        o("ts"), o("tb"), o(123456789012L), o("re"), o("co"), o(2), o(true), o("sn")), SubscriptionExcel.parser,
        "rownum nodata operateur dteouverture dtecloture situation dteachat dteactivation dtedesactivation typesim " +
          "typeabonnement immei reseau commentaire codeGestionnaire ligneNumerique serialNumber",
        SubscriptionExcel.subscriptionExcelRead, "rownum"),
      Row(TypeModem("n", o(1), o(2), o("c"), 3, o("ta"), 1.5, o("de")), TypeModem.parser, "", TypeModem.typeModemRead, "name"),
      Row(EquipmentPicture(1, 2, "l", o("c")), EquipmentPicture.parser, "idphoto idequipement emplacement commentaire"),
      Row(FileUpload("n", "c"))
    ).foreach(_.check)
  }

  /**
   * The Reads must gather an error for every bad or missing key rather than stop at the first.
   */
  @Test def handWrittenReadsReportEveryBadKey(): Unit = {
    def paths(r: JsResult[_]) = r.asInstanceOf[JsError].errors.map(_._1.toString).toSet
    // rownum and ordre hold strings where other types are expected, and codebss and bssid are
    // missing, so all four paths are reported.
    assertEquals(Set("/rownum", "/codebss", "/bssid", "/ordre"), paths(Json.obj("rownum" -> "x", "ordre" -> "y").validate[Contact]))
    // dte "x" is not a date and bssid 1 is not a string, while rownum and codebss are missing.
    assertEquals(Set("/rownum", "/codebss", "/dte", "/bssid"), paths(Json.obj("dte" -> "x", "bssid" -> 1).validate[EvtExcel]))
    // A plain yyyy-MM-dd string is read as midnight, and the next line expects dte to be written
    // back as epoch milliseconds.
    val evt = Json.obj("rownum" -> 1, "codebss" -> "b", "dte" -> "2020-01-02").as[EvtExcel]
    assertEquals((new DateTime(2020, 1, 2, 0, 0), JsNumber(evt.dte.getMillis)), (evt.dte, (Json.toJson(evt) \ "dte").get))
  }

  @Test def buildsTheEquipment(): Unit = {
    // The values 2 to 7, 11 and "tn" are not carried over, while the booleans are; the first
    // argument takes the second place, and "0042" becomes the number 42.
    assertEquals(Equipment(1, o(99), o(true), o(false), o(true), o(false), o(true), o("c"), o(d), o(8), o(e), o(9), o("sn"),
      o(10), o(d), o("u"), o(false), o(42), o("r"), o(12), o(13L), o(14)), EquipmentToInsert.toEquipment(o(99), toInsert))
    assertEquals(None, EquipmentToInsert.toEquipment(None, toInsert.copy(networkCode = None)).networkCode)
  }
}
