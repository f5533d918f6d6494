package fr.aquasys.daeau.materiel.anorms.sim

import javax.inject.Inject

import anorm.SqlStringInterpolation
import fr.aquasys.daeau.materiel.anorms.AnormMaterielDao
import fr.aquasys.daeau.materiel.domain.Input.SimInput
import fr.aquasys.daeau.materiel.domain.model.sim.{Sim, SimWithSubscription}
import fr.aquasys.daeau.materiel.domain.model.subscription.Subscription
import fr.aquasys.daeau.materiel.domain.output.SimOutput
import fr.aquasys.daeau.materiel.itf.sim.MaterielSimDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormMaterielSimDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielDao[Sim, SimOutput]("mat_sims", "mat_types_sims", "idsim",
    Sim.parser, SimOutput.parser) with MaterielSimDao {

  override def getAllSims(withEquipment: Boolean): Seq[SimOutput] = list(withEquipment, None)

  override def getAllSims(contributorCode: Double, login: String, withEquipment: Boolean): Seq[SimOutput] =
    list(withEquipment, Some(contributorCode))

  override def getSim(id: Int): Option[Sim] = find(id)

  override def getSimWithSubscription(id: Int): Option[SimWithSubscription] = find(id).map { sim =>
    val subscriptions = database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_abonnements WHERE idsim = $id ORDER BY id".as(Subscription.parser.*)
    }
    SimWithSubscription(sim.id, sim.administrator, sim.simType, sim.dtCreate, sim.user, subscriptions)
  }

  override def getSimsWithType(idType: Int): Seq[Sim] = withType(idType)

  override def createSim(c: SimInput): (Int, Int) =
    insert(None, c.administrator, c.simType, c.dtCreate, c.user)

  override def updateSim(c: Sim): Int =
    modify(c.id, None, c.administrator, c.simType, c.dtCreate, c.user)

  override def deleteSim(id: Int): Int = remove(id)
}
