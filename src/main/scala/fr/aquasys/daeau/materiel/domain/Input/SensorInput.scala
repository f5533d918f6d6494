/*
 * Create payload for a sensor with all fields optional, keeping the snake_case names update_time
 * and update_user, which Jsonx uses as its JSON keys; sensorInputRead reads it from data beside
 * user.
 */
package fr.aquasys.daeau.materiel.domain.Input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class SensorInput(reference: Option[String], administrator: Option[Int], sensorType: Option[Int],
                       update_time: Option[DateTime], update_user: Option[String])

object SensorInput {
  implicit val sensorInputFormat: Format[SensorInput] = Jsonx.formatCaseClass[SensorInput]

  val sensorInputRead: Reads[(String, SensorInput)] = MaterielType.userDataRead[SensorInput]
}
