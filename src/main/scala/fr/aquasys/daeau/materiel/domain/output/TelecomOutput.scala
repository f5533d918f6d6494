/*
 * Materiel.outputRow fills this class directly, and Jsonx builds its JSON format from the
 * package's shared name encoder and date implicits.
 */
package fr.aquasys.daeau.materiel.domain.output

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.Materiel
import play.api.libs.json.Format

/**
 * A row of the telecom list, with its type's label.
 */
case class TelecomOutput(id: Int, reference: Option[String], administrator: Option[Int], telecomType: Option[Int],
                         typeLabel: Option[String])

object TelecomOutput {
  implicit val telecomOutputFormat: Format[TelecomOutput] = Jsonx.formatCaseClass[TelecomOutput]

  /**
   * tupled needs outputRow's five types in the same order as these fields.
   */
  val parser: RowParser[TelecomOutput] = Materiel.outputRow map (TelecomOutput.apply _).tupled
}
