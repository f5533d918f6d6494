/*
 * Models one imported spreadsheet event row and converts it between JSON and SQL result rows. The
 * JSON reader validates each of the five fields independently, pools every field error, and builds
 * the instance only when all five succeed. The writer emits the same five keys and drops any that
 * serialize to JsNull. evtRead pulls out only the codebss string, and parser maps a database row
 * with identically named columns onto the case class.
 */
package domain.model.importExcel

import java.io.{PrintWriter, StringWriter}

import ai.x.play.json.{JsLookupResultExtensions, OptionValidationDispatcher}
import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.json.{JsonValidationError => ValidationError}
import play.api.libs.json._

case class EvtExcel(
                rownum:Int,
                codebss: String,
                bssid: Option[String],
                dte: DateTime,
                description:Option[String]
                )

object EvtExcel {
  implicit val evtFormat = new Format[EvtExcel] {

    // Every field is checked even after an earlier one fails, so one bad document reports all of
    // its problems at once.
    override def reads(json: JsValue): JsResult[EvtExcel] = {
      val rownumRes = {
        val lookup = json \ "rownum"
        val path = JsPath \ "rownum"
        // repath tags any error with the field's own path, so the pooled errors still say which
        // key was wrong.
        val r = lookup.validateAuto(OptionValidationDispatcher.dispatchNonOption[Int]).repath(path)
        // a field's own result wins when valid; otherwise a path error takes precedence over it
        (path.asSingleJsResult(json), r) match {
          // If only the path lookup failed, the field's own success still wins; if both failed,
          // only the path error is kept.
          case (JsError(e1), _) if r.isInstanceOf[JsSuccess[_]] => r
          case (JsSuccess(_, _), e2 @ JsError(_)) => e2
          case (JsError(e1), JsError(_)) => JsError(e1)
          case (JsSuccess(_, p1), r @ JsSuccess(_, p2)) => r
        }
      }
      val codebssRes = {
        val lookup = json \ "codebss"
        val path = JsPath \ "codebss"
        val r = lookup.validateAuto(OptionValidationDispatcher.dispatchNonOption[String]).repath(path)
        (path.asSingleJsResult(json), r) match {
          case (JsError(e1), _) if r.isInstanceOf[JsSuccess[_]] => r
          case (JsSuccess(_, _), e2 @ JsError(_)) => e2
          case (JsError(e1), JsError(_)) => JsError(e1)
          case (JsSuccess(_, p1), r @ JsSuccess(_, p2)) => r
        }
      }
      val bssidRes = {
        val lookup = json \ "bssid"
        val path = JsPath \ "bssid"
        // Unlike codebss, this field uses the Option dispatcher to match its Option[String] type;
        // the four-case merge is unchanged.
        val r = lookup.validateAuto(OptionValidationDispatcher.dispatchOption[String]).repath(path)
        (path.asSingleJsResult(json), r) match {
          case (JsError(e1), _) if r.isInstanceOf[JsSuccess[_]] => r
          case (JsSuccess(_, _), e2 @ JsError(_)) => e2
          case (JsError(e1), JsError(_)) => JsError(e1)
          case (JsSuccess(_, p1), r @ JsSuccess(_, p2)) => r
        }
      }
      val dteRes = {
        val lookup = json \ "dte"
        val path = JsPath \ "dte"
        val r = lookup.validateAuto(OptionValidationDispatcher.dispatchNonOption[DateTime]).repath(path)
        (path.asSingleJsResult(json), r) match {
          case (JsError(e1), _) if r.isInstanceOf[JsSuccess[_]] => r
          case (JsSuccess(_, _), e2 @ JsError(_)) => e2
          case (JsError(e1), JsError(_)) => JsError(e1)
          case (JsSuccess(_, p1), r @ JsSuccess(_, p2)) => r
        }
      }
      val descriptionRes = {
        val lookup = json \ "description"
        val path = JsPath \ "description"
        val r = lookup.validateAuto(OptionValidationDispatcher.dispatchOption[String]).repath(path)
        (path.asSingleJsResult(json), r) match {
          case (JsError(e1), _) if r.isInstanceOf[JsSuccess[_]] => r
          case (JsSuccess(_, _), e2 @ JsError(_)) => e2
          case (JsError(e1), JsError(_)) => JsError(e1)
          case (JsSuccess(_, p1), r @ JsSuccess(_, p2)) => r
        }
      }
      // For example, a non-integer rownum plus an unreadable dte yield one JsError carrying both
      // paths instead of stopping at the first.
      val errors = Seq(rownumRes, codebssRes, bssidRes, dteRes, descriptionRes).collect { case JsError(e) => e }.flatten
      // The .get calls cannot throw here, because an empty errors means every one of the five results
      // is a JsSuccess.
      if (errors.isEmpty) try {
        JsSuccess(EvtExcel(rownumRes.get, codebssRes.get, bssidRes.get, dteRes.get, descriptionRes.get))
      } catch {
        // An IllegalArgumentException thrown while building the instance becomes a validation
        // error whose message is the full stack trace text.
        case e: IllegalArgumentException =>
          val sw = new StringWriter
          val pw = new PrintWriter(sw)
          e.printStackTrace(pw)
          JsError(ValidationError(sw.toString, e))
      } else JsError(errors)
    }

    def writes(o: EvtExcel): JsObject = JsObject(
      Seq("rownum" -> Json.toJson(o.rownum),"codebss" -> Json.toJson(o.codebss),"bssid" -> Json.toJson(o.bssid),"dte" -> Json.toJson(o.dte),"description" -> Json.toJson(o.description)).filterNot(_._2 == JsNull)
    )
  }

  /**
   * Reads only the codebss key and ignores every other field.
   */
  val evtRead: Reads[String] = {
    (JsPath \ "codebss").read[String]
  }

  val parser: RowParser[EvtExcel] = {
    // int and str require non-null columns, while bssid and description are read as Option, so a
    // null there becomes None.
    int("rownum") ~
  str("codebss") ~
      get[Option[String]]("bssid") ~
      get[DateTime]("dte") ~
      get[Option[String]]("description")  map {
      case rownum ~ codebss ~ bssid ~ dte ~ description => EvtExcel(rownum, codebss, bssid, dte,description)
    }
  }
}
