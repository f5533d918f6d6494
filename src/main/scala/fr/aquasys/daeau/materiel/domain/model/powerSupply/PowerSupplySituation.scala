/*
 * Row parser for power supply situations, reusing Materiel.situationRow with the materiel id taken
 * from column idbatterie.
 */
package fr.aquasys.daeau.materiel.domain.model.powerSupply

import anorm.RowParser
import fr.aquasys.daeau.materiel.domain.model.Materiel
import org.joda.time.DateTime

/**
 * Where a power supply stands: a row of mat_batteries_situations.
 */
case class PowerSupplySituation(id: Int, idPowerSupply: Int, siteCode: Int, siteType: Int, startDate: Option[DateTime],
                                endDate: Option[DateTime], comment: Option[String])

object PowerSupplySituation {
  /**
   * The tuple order matches the fields, so apply works tupled; a null in an Int column fails the
   * row.
   */
  val parser: RowParser[PowerSupplySituation] = Materiel.situationRow("idbatterie") map (PowerSupplySituation.apply _).tupled
}
