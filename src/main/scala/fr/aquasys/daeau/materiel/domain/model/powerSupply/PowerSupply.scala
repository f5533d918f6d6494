/*
 * Power supply model with a JSON format, message readers and a row parser built on the shared
 * materiel columns. Since parser hands Materiel.row's tuple to apply unchanged, datemaj becomes
 * creationDate and loginmaj becomes creator.
 */
package fr.aquasys.daeau.materiel.domain.model.powerSupply

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.Input.PowerSupplyInput
import fr.aquasys.daeau.materiel.domain.model.{Materiel, MaterielType}
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class PowerSupply(id: Int, reference: Option[String], administrator: Option[Int], powerSupplyType: Option[Int],
                       creationDate: Option[DateTime], creator: Option[String])

object PowerSupply {
  implicit val powerSupplyFormat: Format[PowerSupply] = Jsonx.formatCaseClass[PowerSupply]

  val powerSupplyUserRead: Reads[(Int, String)] = MaterielType.materielidUserRead
  /**
   * Update message {id, user, data} with PowerSupplyInput in data.
   */
  val powerSupplyInputRead: Reads[(Int, String, PowerSupplyInput)] = MaterielType.idUserDataRead[PowerSupplyInput]
  val powerSupplyRead: Reads[Int] = MaterielType.materielTypeRead

  val parser: RowParser[PowerSupply] = Materiel.row map (PowerSupply.apply _).tupled

  /**
   * toPowerSupply(12, input) returns the input's fields under id 12.
   */
  def toPowerSupply(id: Int, input: PowerSupplyInput): PowerSupply =
    PowerSupply(id, input.reference, input.administrator, input.powerSupplyType, input.creationDate, input.creator)
}
