/*
 * Shared Materiel.outputRow fills this class as it stands, and Jsonx makes its JSON format with
 * the package-level encoder and date implicits.
 */
package fr.aquasys.daeau.materiel.domain.output

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.Materiel
import play.api.libs.json.Format

/**
 * A row of the power supply list, with its type's label.
 */
case class PowerSupplyOutput(id: Int, reference: Option[String], administrator: Option[Int], powerSupplyType: Option[Int],
                             typeLabel: Option[String])

object PowerSupplyOutput {
  implicit val powerSupplyOutputFormat: Format[PowerSupplyOutput] = Jsonx.formatCaseClass[PowerSupplyOutput]

  /**
   * tupled needs outputRow's five types in the same order as these fields.
   */
  val parser: RowParser[PowerSupplyOutput] = Materiel.outputRow map (PowerSupplyOutput.apply _).tupled
}
