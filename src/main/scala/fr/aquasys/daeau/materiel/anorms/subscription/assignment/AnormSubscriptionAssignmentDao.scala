/*
 * Shared lookup of the subscription situations at a site; each subclass fixes the site type once
 * through the constructor argument.
 */
package fr.aquasys.daeau.materiel.anorms.subscription.assignment

import anorm.SqlStringInterpolation
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import play.api.db.Database

/**
 * The subscription situations at one site of siteType: 1 piezometer, 2 hydrometry, 3 qualitometer,
 * 4 pluviometer, 7 installation.
 */
abstract class AnormSubscriptionAssignmentDao(siteType: Int)(implicit database: Database) {

  /**
   * Filters on both codesite and typesite, so the same code under another site type is not
   * returned; no match gives an empty Seq.
   */
  protected def assignments(siteId: Int): Seq[SubscriptionSituation] = {
    database.withConnection { implicit c =>
      SQL"""select * from mat_abonnements_situations where codesite = $siteId
                 and typesite = $siteType order by id""".as(SubscriptionSituation.parser.*)
    }
  }
}
