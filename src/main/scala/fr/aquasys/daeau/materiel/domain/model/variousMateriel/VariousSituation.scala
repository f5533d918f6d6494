/*
 * Situation of a various materiel, parsed by the shared Materiel.situationRow, which is given
 * iddivers as the materiel id column.
 */
package fr.aquasys.daeau.materiel.domain.model.variousMateriel

import anorm.RowParser
import fr.aquasys.daeau.materiel.domain.model.Materiel
import org.joda.time.DateTime

/**
 * Where a various materiel stands: a row of mat_divers_situations.
 */
case class VariousSituation(id: Int, idVarious: Int, siteCode: Int, siteType: Int, startDate: Option[DateTime],
                            endDate: Option[DateTime], comment: Option[String])

object VariousSituation {
  /**
   * tupled needs situationRow's tuple to carry these seven types in this order, so a reordered
   * tuple of same-typed values would swap fields silently.
   */
  val parser: RowParser[VariousSituation] = Materiel.situationRow("iddivers") map (VariousSituation.apply _).tupled
}
