/*
 * Create payload for a telecom, with every field optional and the login declared before the date;
 * telecomInputRead reads it from the data key next to user.
 */
package fr.aquasys.daeau.materiel.domain.Input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class TelecomInput(reference: Option[String], administrator: Option[Int], telecomType: Option[Int],
                        updateLogin: Option[String], updateDate: Option[DateTime])

object TelecomInput {
  implicit val telecomInputFormat: Format[TelecomInput] = Jsonx.formatCaseClass[TelecomInput]

  val telecomInputRead: Reads[(String, TelecomInput)] = MaterielType.userDataRead[TelecomInput]
}
