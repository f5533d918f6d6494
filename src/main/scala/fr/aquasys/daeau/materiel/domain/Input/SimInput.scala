/*
 * Create payload for a SIM: unlike the other kinds it has no reference, and every field is
 * optional; simInputRead reads it with its user from a {user, data} message.
 */
package fr.aquasys.daeau.materiel.domain.Input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class SimInput(administrator: Option[Int], simType: Option[Int], dtCreate: Option[DateTime], user: Option[String])

object SimInput {
  implicit val simInputFormat: Format[SimInput] = Jsonx.formatCaseClass[SimInput]

  val simInputRead: Reads[(String, SimInput)] = MaterielType.userDataRead[SimInput]
}
