/*
 * Payload for a new materiel event: MaterielEvent without id and update login; materielId is the
 * only required field, so JSON lacking it fails to decode.
 */
package fr.aquasys.daeau.materiel.domain.model.events.input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import org.joda.time.DateTime
import play.api.libs.json.Format

case class MaterielEventInput(materielId: Int, exploitationId: Option[Int], eventType: Option[Int],
                              eventDate: Option[DateTime], comment: Option[String])

object MaterielEventInput {
  implicit val materielEventInputFormat: Format[MaterielEventInput] = Jsonx.formatCaseClass[MaterielEventInput]
}
