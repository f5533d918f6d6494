/*
 * Payload for a new event type, holding only its label, which the JSON must contain for decoding
 * to succeed.
 */
package fr.aquasys.daeau.materiel.domain.model.events.input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import play.api.libs.json.Format

case class MaterielEventTypeInput(label: String)

object MaterielEventTypeInput {
  implicit val materielEventTypeInputFormat: Format[MaterielEventTypeInput] = Jsonx.formatCaseClass[MaterielEventTypeInput]
}
