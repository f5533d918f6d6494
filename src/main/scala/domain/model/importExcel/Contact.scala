/*
 * Defines the contact row of an Excel import and three ways to read or write it. The first is a
 * hand-expanded play-json Format that checks each of the 26 JSON keys separately and gathers every
 * failure before building the case class. The second is a Reads that pulls out only the codebss
 * key. The third is an anorm RowParser that builds the same case class from a database row by
 * column name. The JSON keys, the column names and the constructor parameters all use the same
 * spellings, including accessibilité, so renaming a field means changing the case class, reads,
 * writes and parser together.
 */
package domain.model.importExcel

import anorm.~
import java.io.{ PrintWriter, StringWriter }
import play.api.libs.json.{JsonValidationError => ValidationError}
import play.api.libs.json._
import org.joda.time.DateTime
import ai.x.play.json.{ JsLookupResultExtensions, OptionValidationDispatcher }
import anorm.RowParser

/**
 * Only rownum, codebss and bssid are non-optional. Both the JSON reader and the row parser reject
 * input where those are absent or of the wrong type, while every other field is an Option.
 */
case class Contact(
  rownum: Int,
  codebss: String,
  bssid: String,
  adresse: Option[String],
  colCmpAdresse: Option[String],
  accessibilité: Option[String],
  description: Option[String],
  descAcces: Option[String],
  dtedebut: Option[DateTime],
  dtefin: Option[DateTime],
  ordre: Option[Int],
  commentaire: Option[String],
  typ: Option[String],
  siret: Option[String],
  raisonSociale: Option[String],
  titre: Option[String],
  nomPrenom: Option[String],
  cp: Option[String],
  commune: Option[String],
  insee: Option[String],
  email: Option[String],
  tel: Option[String],
  fax: Option[String],
  portable: Option[String],
  codegestionnaire: Option[String],
  jobexecutionid: Option[Int]
)

object Contact {
  // Every field is validated on its own so that all errors are reported together
  implicit val contactFormat: Format[Contact] = new Format[Contact]{
/**
 * Each key is validated into its own result, o1 to o26, before anything is combined, and nothing
 * short-circuits, so a bad rownum does not hide a bad dtefin. The results lose their precise value
 * type in the match below, which is why the constructor call has to cast each .get back to its
 * field's type.
 */
override def reads(json: _root_.play.api.libs.json.JsValue): JsResult[Contact] = {
/**
 * Required-field pattern: dispatchNonOption makes validateAuto fail on an absent key, and repath
 * pins the error to the key's path. On failure, asSingleJsResult checks the key itself. If the key
 * is missing, its own path-missing error replaces err. If the key exists but holds, say, the
 * string "x" instead of a number, flatMap hands back the original type error.
 */
val o1 = (json \ "rownum").validateAuto[Int](OptionValidationDispatcher.dispatchNonOption(_root_.play.api.libs.json.Reads.IntReads)).repath(JsPath \ "rownum") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "rownum").asSingleJsResult(json).flatMap( _ => err) }
val o2 = (json \ "codebss").validateAuto[String](OptionValidationDispatcher.dispatchNonOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "codebss") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "codebss").asSingleJsResult(json).flatMap( _ => err) }
val o3 = (json \ "bssid").validateAuto[String](OptionValidationDispatcher.dispatchNonOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "bssid") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "bssid").asSingleJsResult(json).flatMap( _ => err) }
/**
 * Optional fields use dispatchOption, so an absent key reads as None instead of failing. Only a
 * present key with a wrongly typed value, such as a number for adresse, reaches the error branch
 * and is reported.
 */
val o4 = (json \ "adresse").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "adresse") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "adresse").asSingleJsResult(json).flatMap( _ => err) }
val o5 = (json \ "colCmpAdresse").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "colCmpAdresse") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "colCmpAdresse").asSingleJsResult(json).flatMap( _ => err) }
val o6 = (json \ "accessibilité").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "accessibilité") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "accessibilité").asSingleJsResult(json).flatMap( _ => err) }
val o7 = (json \ "description").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "description") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "description").asSingleJsResult(json).flatMap( _ => err) }
val o8 = (json \ "descAcces").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "descAcces") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "descAcces").asSingleJsResult(json).flatMap( _ => err) }
/**
 * Dates go through play-json's DefaultJodaDateReads. A value it cannot parse fails like any other
 * wrongly typed field and is collected with the rest.
 */
val o9 = (json \ "dtedebut").validateAuto[Option[org.joda.time.DateTime]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.DefaultJodaDateReads)).repath(JsPath \ "dtedebut") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "dtedebut").asSingleJsResult(json).flatMap( _ => err) }
val o10 = (json \ "dtefin").validateAuto[Option[org.joda.time.DateTime]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.DefaultJodaDateReads)).repath(JsPath \ "dtefin") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "dtefin").asSingleJsResult(json).flatMap( _ => err) }
val o11 = (json \ "ordre").validateAuto[Option[Int]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.IntReads)).repath(JsPath \ "ordre") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "ordre").asSingleJsResult(json).flatMap( _ => err) }
val o12 = (json \ "commentaire").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "commentaire") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "commentaire").asSingleJsResult(json).flatMap( _ => err) }
val o13 = (json \ "typ").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "typ") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "typ").asSingleJsResult(json).flatMap( _ => err) }
val o14 = (json \ "siret").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "siret") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "siret").asSingleJsResult(json).flatMap( _ => err) }
val o15 = (json \ "raisonSociale").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "raisonSociale") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "raisonSociale").asSingleJsResult(json).flatMap( _ => err) }
val o16 = (json \ "titre").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "titre") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "titre").asSingleJsResult(json).flatMap( _ => err) }
val o17 = (json \ "nomPrenom").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "nomPrenom") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "nomPrenom").asSingleJsResult(json).flatMap( _ => err) }
val o18 = (json \ "cp").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "cp") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "cp").asSingleJsResult(json).flatMap( _ => err) }
val o19 = (json \ "commune").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "commune") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "commune").asSingleJsResult(json).flatMap( _ => err) }
val o20 = (json \ "insee").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "insee") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "insee").asSingleJsResult(json).flatMap( _ => err) }
val o21 = (json \ "email").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "email") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "email").asSingleJsResult(json).flatMap( _ => err) }
val o22 = (json \ "tel").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "tel") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "tel").asSingleJsResult(json).flatMap( _ => err) }
val o23 = (json \ "fax").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "fax") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "fax").asSingleJsResult(json).flatMap( _ => err) }
val o24 = (json \ "portable").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "portable") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "portable").asSingleJsResult(json).flatMap( _ => err) }
val o25 = (json \ "codegestionnaire").validateAuto[Option[String]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.StringReads)).repath(JsPath \ "codegestionnaire") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "codegestionnaire").asSingleJsResult(json).flatMap( _ => err) }
val o26 = (json \ "jobexecutionid").validateAuto[Option[Int]](OptionValidationDispatcher.dispatchOption(_root_.play.api.libs.json.Reads.IntReads)).repath(JsPath \ "jobexecutionid") match { case s: JsSuccess[_] => s; case err: JsError => (JsPath \ "jobexecutionid").asSingleJsResult(json).flatMap( _ => err) }
/**
 * Gathers the error lists of every failed field into one flat sequence of path and error pairs.
 * For example, a wrongly typed rownum plus a missing bssid gives two entries, one under /rownum
 * and one under /bssid.
 */
val errors: Seq[(play.api.libs.json.JsPath, Seq[ValidationError])] = Seq(o1,o2,o3,o4,o5,o6,o7,o8,o9,o10,o11,o12,o13,o14,o15,o16,o17,o18,o19,o20,o21,o22,o23,o24,o25,o26).collect{ case JsError(e) => e }.flatten

// Reached only when all 26 results are JsSuccess, so each .get is defined. The casts restore the
// types lost above, and the arguments must stay in constructor order, since swapping two
// Option[String] arguments would still compile and quietly move data between fields.
if (errors.isEmpty) try { JsSuccess(Contact(o1.get.asInstanceOf[Int],o2.get.asInstanceOf[String],o3.get.asInstanceOf[String],o4.get.asInstanceOf[Option[String]],o5.get.asInstanceOf[Option[String]],o6.get.asInstanceOf[Option[String]],o7.get.asInstanceOf[Option[String]],o8.get.asInstanceOf[Option[String]],o9.get.asInstanceOf[Option[DateTime]],o10.get.asInstanceOf[Option[DateTime]],o11.get.asInstanceOf[Option[Int]],o12.get.asInstanceOf[Option[String]],o13.get.asInstanceOf[Option[String]],o14.get.asInstanceOf[Option[String]],o15.get.asInstanceOf[Option[String]],o16.get.asInstanceOf[Option[String]],o17.get.asInstanceOf[Option[String]],o18.get.asInstanceOf[Option[String]],o19.get.asInstanceOf[Option[String]],o20.get.asInstanceOf[Option[String]],o21.get.asInstanceOf[Option[String]],o22.get.asInstanceOf[Option[String]],o23.get.asInstanceOf[Option[String]],o24.get.asInstanceOf[Option[String]],o25.get.asInstanceOf[Option[String]],o26.get.asInstanceOf[Option[Int]])) } catch {
    // An IllegalArgumentException thrown while building the Contact becomes a single JsError. Its
    // message is the full stack-trace text and its argument is the exception itself, so the
    // failure is returned rather than thrown out of reads.
    case e: IllegalArgumentException =>
      val sw = new StringWriter()
      val pw = new PrintWriter(sw)
      e.printStackTrace(pw)
      JsError(ValidationError(sw.toString, e))
  } else {
  // Returns every collected field error together rather than only the first one.
  JsError(errors)
}
}
/**
 * Writes all 26 keys under the same names reads expects, then drops every pair whose value is
 * JsNull, so None options are left out instead of written as null. Reading that output back treats
 * the missing optional keys as None again.
 */
override def writes(obj: Contact): JsObject = JsObject(Seq("rownum" -> Json.toJson(obj.rownum), "codebss" -> Json.toJson(obj.codebss), "bssid" -> Json.toJson(obj.bssid), "adresse" -> Json.toJson(obj.adresse), "colCmpAdresse" -> Json.toJson(obj.colCmpAdresse), "accessibilité" -> Json.toJson(obj.accessibilité), "description" -> Json.toJson(obj.description), "descAcces" -> Json.toJson(obj.descAcces), "dtedebut" -> Json.toJson(obj.dtedebut), "dtefin" -> Json.toJson(obj.dtefin), "ordre" -> Json.toJson(obj.ordre), "commentaire" -> Json.toJson(obj.commentaire), "typ" -> Json.toJson(obj.typ), "siret" -> Json.toJson(obj.siret), "raisonSociale" -> Json.toJson(obj.raisonSociale), "titre" -> Json.toJson(obj.titre), "nomPrenom" -> Json.toJson(obj.nomPrenom), "cp" -> Json.toJson(obj.cp), "commune" -> Json.toJson(obj.commune), "insee" -> Json.toJson(obj.insee), "email" -> Json.toJson(obj.email), "tel" -> Json.toJson(obj.tel), "fax" -> Json.toJson(obj.fax), "portable" -> Json.toJson(obj.portable), "codegestionnaire" -> Json.toJson(obj.codegestionnaire), "jobexecutionid" -> Json.toJson(obj.jobexecutionid)).filterNot(_._2 == JsNull))

}

/**
 * Reads only the codebss key as a String and ignores the rest of the object. A missing or
 * non-string codebss makes it fail.
 */
val contactRead: Reads[String] = (JsPath \ "codebss").read[String]

  // Maps a SQL result row to a Contact by column name, so the query must return columns named
  // exactly as below, accessibilité included. The order of columns in the query does not matter.
  val parser: RowParser[Contact] = {
    import anorm.SqlParser.get
    // The non-Option getters for rownum, codebss and bssid make the whole row fail to parse when
    // that column is NULL or absent, while the Option getters turn NULL into None.
    get[Int]("rownum") ~
    get[String]("codebss") ~
    get[String]("bssid") ~
    get[Option[String]]("adresse") ~
    get[Option[String]]("colCmpAdresse") ~
    get[Option[String]]("accessibilité") ~
    get[Option[String]]("description") ~
    get[Option[String]]("descAcces") ~
    get[Option[DateTime]]("dtedebut") ~
    get[Option[DateTime]]("dtefin") ~
    get[Option[Int]]("ordre") ~
    get[Option[String]]("commentaire") ~
    get[Option[String]]("typ") ~
    get[Option[String]]("siret") ~
    get[Option[String]]("raisonSociale") ~
    get[Option[String]]("titre") ~
    get[Option[String]]("nomPrenom") ~
    get[Option[String]]("cp") ~
    get[Option[String]]("commune") ~
    get[Option[String]]("insee") ~
    get[Option[String]]("email") ~
    get[Option[String]]("tel") ~
    get[Option[String]]("fax") ~
    get[Option[String]]("portable") ~
    get[Option[String]]("codegestionnaire") ~
    get[Option[Int]]("jobexecutionid") map {
      // The ~ pattern unpacks the 26 chained results in the order they were combined above, and
      // each is passed to the constructor in that same order. Adding a column means adding it to
      // the chain, to this pattern and to the constructor call, in matching positions.
      case rownum~codebss~bssid~adresse~colCmpAdresse~accessibilité~description~descAcces~dtedebut~dtefin~ordre~commentaire~typ~siret~raisonSociale~titre~nomPrenom~cp~commune~insee~email~tel~fax~portable~codegestionnaire~jobexecutionid => Contact(rownum, codebss, bssid, adresse, colCmpAdresse, accessibilité, description, descAcces, dtedebut, dtefin, ordre, commentaire, typ, siret, raisonSociale, titre, nomPrenom, cp, commune, insee, email, tel, fax, portable, codegestionnaire, jobexecutionid)
    }
  }
}
