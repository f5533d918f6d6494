/*
 * Play JSON readers that turn request fields into plain values or tuples; each fails validation
 * when a required field is missing or mistyped.
 */
package utils

import play.api.libs.functional.syntax._
import play.api.libs.json.{JsPath, Reads}
import play.api.libs.json.Reads._

object CommonReadUtil {
	val userReads: Reads[String] = (JsPath \ "user").read[String]

	val idAndUserReads: Reads[(String, Int)] = (
		(JsPath \ "user").read[String] and
			(JsPath \ "id").read[Int]
		).tupled

	/**
	 * A missing or null withEquipment yields None instead of a failure, while user stays required.
	 */
	val getMateriel: Reads[(String, Option[Boolean])] = (
		(JsPath \ "user").read[String] and
			(JsPath \ "withEquipment" ).readNullable[Boolean]
		).tupled

	val eventReads: Reads[(Int, Int, Int)] = (
    (JsPath \ "eventId").read[Int] and
    (JsPath \ "stationType").read[Int] and
    (JsPath \ "stationId").read[Int]
	).tupled

	val idReads: Reads[Int] = (JsPath \ "id").read[Int]
}
