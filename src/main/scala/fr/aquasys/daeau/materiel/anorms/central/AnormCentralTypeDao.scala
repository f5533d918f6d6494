package fr.aquasys.daeau.materiel.anorms.central

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielTypeDao
import fr.aquasys.daeau.materiel.domain.model.central.CentralType
import fr.aquasys.daeau.materiel.itf.central.CentralTypeDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormCentralTypeDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielTypeDao[CentralType]("mat_types_centrales", CentralType.parser) with CentralTypeDao {

  override def getAllCentralTypes: Seq[CentralType] = all(withEquipmentTypes = true)

  override def getCentralTypes: Seq[CentralType] = all(withEquipmentTypes = false)

  override def getCentralType(id: Int): Option[CentralType] = find(id)

  override def deleteCentralType(id: Int): Int = remove(id)

  override def updateCentralType(centralType: CentralType, user: String): Int = modify(centralType, user)

  override def createCentralType(centralType: CentralType, user: String): (Int, Int) = insert(centralType, user)
}
