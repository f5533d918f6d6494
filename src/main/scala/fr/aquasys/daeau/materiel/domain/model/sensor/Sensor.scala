/*
 * Sensor model with a JSON format, message readers and a row parser. parser passes Materiel.row's
 * tuple to apply as it is, so datemaj fills update_time and loginmaj fills update_user.
 */
package fr.aquasys.daeau.materiel.domain.model.sensor

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.Input.SensorInput
import fr.aquasys.daeau.materiel.domain.model.{Materiel, MaterielType}
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class Sensor(id: Int, reference: Option[String], administrator: Option[Int], sensorType: Option[Int],
                  update_time: Option[DateTime], update_user: Option[String])

object Sensor {
  implicit val sensorFormat: Format[Sensor] = Jsonx.formatCaseClass[Sensor]

  val sensorUserRead: Reads[(Int, String)] = MaterielType.materielidUserRead
  /**
   * Update message {id, user, data} carrying SensorInput.
   */
  val sensorInputRead: Reads[(Int, String, SensorInput)] = MaterielType.idUserDataRead[SensorInput]
  val sensorRead: Reads[Int] = MaterielType.materielTypeRead

  val parser: RowParser[Sensor] = Materiel.row map (Sensor.apply _).tupled

  /**
   * toSensor(3, input) copies the input's fields under id 3.
   */
  def toSensor(id: Int, input: SensorInput): Sensor =
    Sensor(id, input.reference, input.administrator, input.sensorType, input.update_time, input.update_user)
}
