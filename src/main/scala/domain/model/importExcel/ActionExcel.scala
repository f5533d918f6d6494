/*
 * Models one imported spreadsheet row as an immutable record and gives it JSON conversion. The
 * companion derives a full Format for the record and a separate Reads that extracts only the
 * codebss string.
 */
package domain.model.importExcel

import ai.x.play.json.Jsonx
import org.joda.time.DateTime
import play.api.libs.json._

/**
 * rownum and codebss are plain values. bssid, dte, cause, nomIntervenant and gestionnaire are
 * Options with no default, so every construction must pass them, even as None; all other fields
 * default to None. gestionnaire comes after defaulted fields, so callers that skip those fields
 * must pass it by name.
 */
case class ActionExcel(rownum : Int,
                       codebss: String,
                 bssid : Option[String],
                 dte : Option[DateTime],
                 cause : Option[String],
                 nomIntervenant : Option[String],
                 eventHour: Option[DateTime] = None,
                 volt: Option[Double] = None,
                 ns: Option[Double] = None,
                 nc: Option[Double] = None,
                 comment: Option[String] = None,
                 chgtpiles: Option[String] = None,
                 graph: Option[String] = None,
                 bankExport: Option[String] = None,
                 eventType: Option[String] = None,
                 problem: Option[String] = None,
                 solution: Option[String] = None,
                 razstation: Option[String] = None,
                 valeurcalee: Option[Double] = None,
                 sondeTemperature: Option[Double] = None,
                 centralTemperature: Option[Double] = None,
                 contactCode: Option[Int] = None,
                 closeDate: Option[DateTime] = None,
                 campaignCode: Option[Int] = None,
                 updateDate: Option[DateTime] = None,
                 updateLogin: Option[String] = None,
                 startDate: Option[DateTime] = None,
                 endDate: Option[DateTime] = None,
                 params: Option[String] = None,
                 downloadData: Option[Boolean] = None,
                 transmissionPowerSupplyUpdate: Option[Boolean] = None,
                 transmissionTest: Option[Boolean] = None,
                 calibrationUpdate: Option[Boolean] = None,
                 sensorPowerSupplyUpdate: Option[Boolean] = None,
                 transmissionPowerSupplyReplacementDate: Option[DateTime] = None,
                 sensorVoltage: Option[Double] = None,
                 sensorPowerSupplyReplacementDate: Option[DateTime] = None,
                 replaceDesiccant: Option[Boolean] = None,
                 replaceORings: Option[Boolean] = None,
                 firmwareUpdate: Option[Boolean] = None,
                 profondeur: Option[Double] = None,
                 telecomVoltage: Option[Double] = None,
                 telecomPowerSupplyUpdate: Option[Boolean] = None,
                 gestionnaire: Option[String],
                 commentaireoperateur : Option[String] = None,
                 jobexecutionid: Option[Long] = None
                )

object ActionExcel  {
  /**
   * Implicit so that Json.toJson and validate find it. Jsonx derives reads and writes for every
   * constructor field, so an implicit format for each field type, Joda DateTime included, must be
   * in scope here.
   */
  implicit val interFormat = Jsonx.formatCaseClass[ActionExcel]
  /**
   * Ignores every other key. Validation gives a JsError when codebss is missing or is not a
   * string.
   */
  val interRead : Reads[String] = (JsPath \ "codebss" ).read[String]
}
