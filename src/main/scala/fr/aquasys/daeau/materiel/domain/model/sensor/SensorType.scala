/*
 * Sensor type model, read from a type table row through MaterielType.parser or from data in a
 * {user, data} message.
 */
package fr.aquasys.daeau.materiel.domain.model.sensor

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class SensorType(materielType: Option[Int], label: String, isEquipmentType: Option[Boolean],
                      endDate: Option[DateTime], endLogin: Option[String]) extends MaterielType

object SensorType {
  implicit val sensorTypeFormat: Format[SensorType] = Jsonx.formatCaseClass[SensorType]

  val inputRead: Reads[(String, SensorType)] = MaterielType.userDataRead[SensorType]

  /**
   * Database rows always give Some for materielType and isEquipmentType.
   */
  val parser: RowParser[SensorType] = MaterielType.parser(SensorType.apply)
}
