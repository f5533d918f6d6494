package fr.aquasys.daeau.materiel.anorms.sim

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielTypeDao
import fr.aquasys.daeau.materiel.domain.model.sim.SimType
import fr.aquasys.daeau.materiel.itf.sim.SimTypeDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSimTypeDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielTypeDao[SimType]("mat_types_sims", SimType.parser) with SimTypeDao {

  override def getAllSimTypes(): Seq[SimType] = all(withEquipmentTypes = true)

  override def getSimTypes(): Seq[SimType] = all(withEquipmentTypes = false)

  override def getSimType(id: Int): Option[SimType] = find(id)

  override def deleteSimType(id: Int): Int = remove(id)

  override def updateSimType(simType: SimType, user: String): Int = modify(simType, user)

  override def createSimType(simType: SimType, user: String): (Int, Int) = insert(simType, user)
}
