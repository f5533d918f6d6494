/*
 * Create payload for a central: every field is optional and there is no id, which toCentral adds
 * later; centralInputRead takes it from the data key of a {user, data} message.
 */
package fr.aquasys.daeau.materiel.domain.Input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class CentralInput(reference: Option[String], administrator: Option[Int], centralType: Option[Int],
                        creationDate: Option[DateTime], updateLogin: Option[String])

object CentralInput {
  implicit val centralInputFormat: Format[CentralInput] = Jsonx.formatCaseClass[CentralInput]

  val centralInputRead: Reads[(String, CentralInput)] = MaterielType.userDataRead[CentralInput]
}
