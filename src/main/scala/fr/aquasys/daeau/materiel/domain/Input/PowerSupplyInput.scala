/*
 * Create payload for a power supply, with all fields optional and no id; powerSupplyInputRead
 * pulls it from data in a {user, data} message and returns (user, input), and toPowerSupply adds
 * the id.
 */
package fr.aquasys.daeau.materiel.domain.Input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class PowerSupplyInput(reference: Option[String], administrator: Option[Int], powerSupplyType: Option[Int],
                            creationDate: Option[DateTime], creator: Option[String])

object PowerSupplyInput {
  implicit val powerSupplyInputFormat: Format[PowerSupplyInput] = Jsonx.formatCaseClass[PowerSupplyInput]

  val powerSupplyInputRead: Reads[(String, PowerSupplyInput)] = MaterielType.userDataRead[PowerSupplyInput]
}
