/*
 * Materiel.outputRow feeds this class directly, and Jsonx builds its JSON format from the
 * package's shared name encoder and date implicits.
 */
package fr.aquasys.daeau.materiel.domain.output

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.Materiel
import play.api.libs.json.Format

/**
 * A row of the central list, with its type's label.
 */
case class CentralOutput(id: Int, reference: Option[String], administrator: Option[Int], centralType: Option[Int],
                         typeLabel: Option[String])

object CentralOutput {
  implicit val centralOutputFormat: Format[CentralOutput] = Jsonx.formatCaseClass[CentralOutput]

  /**
   * tupled needs outputRow's five types in this exact field order.
   */
  val parser: RowParser[CentralOutput] = Materiel.outputRow map (CentralOutput.apply _).tupled
}
